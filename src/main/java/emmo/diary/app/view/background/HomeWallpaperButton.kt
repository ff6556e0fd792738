/*
 * Draws an image view's content and, while wallpaperGlowEnabled is on, a white blurred halo behind
 * it. The halo is made by rendering the image into an offscreen bitmap, extracting its blurred
 * alpha and drawing that mask with a white paint. The result is cached and rebuilt only when the
 * drawable object, its state, the view size or the cache itself changes. Detaching frees the
 * cached bitmap.
 */
package emmo.diary.app.view.background

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import java.util.Arrays

/**
 * Image button that can draw a blurred white glow behind its image.
 */
class HomeWallpaperButton(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var wallpaperGlowEnabled = false
        set(enabled) {
            // Setting the same value again returns early and skips the invalidate.
            if (field == enabled) return
            field = enabled
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Force dark is disabled while the glow is enabled
                isForceDarkAllowed = !enabled
            }
            invalidate()
        }

    private var lastDrawable: Drawable? = null
    private var lastDrawableStateHash = 0
    private var lastWidth = 0
    private var lastHeight = 0
    private var glowBitmap: Bitmap? = null
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val offset = IntArray(2)

    override fun onDraw(canvas: Canvas) {
        if (wallpaperGlowEnabled && drawable != null && width > 0 && height > 0) {
            // Hashing the state array makes a change such as pressed or selected force a rebuild,
            // even when the drawable object is the same.
            val hash = Arrays.hashCode(drawable.state)
            if (lastDrawable !== drawable || lastDrawableStateHash != hash ||
                lastWidth != width || lastHeight != height || glowBitmap == null) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // super.onDraw paints the image into the offscreen bitmap exactly as it would
                // paint it on screen, so the glow follows the image's shape.
                super.onDraw(Canvas(bitmap))
                val blurPaint = Paint().apply {
                    maskFilter = BlurMaskFilter(resources.displayMetrics.density * 3f, BlurMaskFilter.Blur.NORMAL)
                }
                glowBitmap?.recycle()
                // The blur spreads past the image's bounds, so extractAlpha fills offset with
                // where the mask must be drawn to line up with the image.
                glowBitmap = bitmap.extractAlpha(blurPaint, offset)
                bitmap.recycle()
                lastDrawable = drawable
                lastDrawableStateHash = hash
                lastWidth = width
                lastHeight = height
            }
            glowBitmap?.let { glow ->
                val dx = offset[0].toFloat()
                val dy = offset[1].toFloat()
                // Drawn twice to strengthen the glow
                canvas.drawBitmap(glow, dx, dy, glowPaint)
                canvas.drawBitmap(glow, dx, dy, glowPaint)
            }
        }
        // The image is drawn last so it sits on top of the glow.
        super.onDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        glowBitmap?.recycle()
        glowBitmap = null
        lastDrawable = null
    }
}
