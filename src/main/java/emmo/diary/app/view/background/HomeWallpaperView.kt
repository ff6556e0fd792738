/*
 * Fills the view with either a center-cropped photo or a three-color diagonal gradient overlaid
 * with two translucent white wave shapes. applyState copies the selection and photo from a
 * HomeWallpaperState and rebuilds the gradient only when the selection object changes.
 * onSizeChanged rebuilds both the gradient and the wave paths, because both are in pixel
 * coordinates. The shader and color of the one shared paint are reset before each kind of drawing.
 */
package emmo.diary.app.view.background

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import kotlin.math.max

import app.ui2.HomeWallpaperState
import app.ui2.WallpaperStyle

class HomeWallpaperView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val topWave: Path = Path()
    private val bottomWave: Path = Path()
    private var style: WallpaperStyle = WallpaperStyle.DEFAULT
    private var gradient: LinearGradient? = null
    private var photo: Bitmap? = null

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        isClickable = false
    }

    fun applyState(state: HomeWallpaperState) {
        // The selection is compared by reference, so a new photo with the same style only triggers
        // a redraw.
        val styleChanged = style !== state.selection
        style = state.selection
        photo = state.photo
        if (styleChanged) {
            updateGradient()
        }
        invalidate()
    }

    fun updateGradient() {
        // Only ordinals 1 to 3 have colors; any other style leaves the gradient null, and onDraw
        // then draws nothing for it. Before layout the width and height are 0, so the gradient
        // also stays null until onSizeChanged calls this again.
        val colors = when (style.ordinal) {
            1 -> intArrayOf(0xFFD9F0FA.toInt(), 0xFFF2F7ED.toInt(), 0xFFDBEDE3.toInt())
            2 -> intArrayOf(0xFFFFF2DB.toInt(), 0xFFF7E8D9.toInt(), 0xFFE8EBD9.toInt())
            3 -> intArrayOf(0xFFEBE0F5.toInt(), 0xFFFAE6E3.toInt(), 0xFFDEEBFA.toInt())
            else -> null
        }
        gradient = if (colors == null || width <= 0 || height <= 0) null
        else LinearGradient(
            width * 0.1f, 0f, width * 0.9f, height.toFloat(), colors,
            floatArrayOf(0f, 0.53f, 1f), Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (style == WallpaperStyle.PHOTO) {
            // PHOTO without a bitmap draws nothing.
            val bitmap = photo
            if (bitmap != null) {
                // This is a center crop: the larger scale makes the photo cover both sides. For
                // example, a 200x200 photo in a 1000x500 view scales by max(5, 2.5) = 5 to
                // 1000x1000, giving dx 0 and dy -250, so the rect runs from 0,-250 to 1000,750 and
                // the top and bottom overflow.
                val scale = max(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
                val dx = (width - bitmap.width * scale) / 2f
                val dy = (height - bitmap.height * scale) / 2f
                paint.setShader(null)
                paint.setColor(Color.WHITE)
                canvas.drawBitmap(bitmap, null, RectF(dx, dy, width - dx, height - dy), paint)
                return
            }
        } else {
            val shader = gradient
            if (shader != null) {
                paint.setShader(shader)
                paint.setColor(Color.WHITE)
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
                paint.setShader(null)
                paint.setColor(0x3BFFFFFF)
                canvas.drawPath(topWave, paint)
                paint.setColor(0x40FFFFFF)
                canvas.drawPath(bottomWave, paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGradient()
        val cw = w.toFloat()
        val ch = h.toFloat()
        topWave.reset()
        // Each wave starts on the left edge, curves to the right edge and is closed along the
        // bottom, so filling it covers everything below the curve.
        topWave.moveTo(0f, ch * 0.25f)
        topWave.cubicTo(cw * 0.52f, ch * 0.12f, cw * 0.42f, ch * 0.76f, cw, ch * 0.65f)
        topWave.lineTo(cw, ch)
        topWave.lineTo(0f, ch)
        topWave.close()
        bottomWave.reset()
        bottomWave.moveTo(0f, ch * 0.84f)
        bottomWave.cubicTo(cw * 0.48f, ch * 0.88f, cw * 0.6f, ch * 0.45f, cw, ch * 0.53f)
        bottomWave.lineTo(cw, ch)
        bottomWave.lineTo(0f, ch)
        bottomWave.close()
    }
}
