package emmo.diary.app.view.colorpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/** A track from transparent to [baseColor]; dragging sets [alphaValue] (0–255). */
class AlphaSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.GRAY }
    private val track = RectF()
    private var listener: ((Int) -> Unit)? = null

    var baseColor: Int = Color.BLACK
        set(value) {
            field = value or 0xFF000000.toInt()
            invalidate()
        }
    var alphaValue: Int = 255
        set(value) {
            field = value.coerceIn(0, 255)
            invalidate()
        }

    /** The alpha as a whole percentage, e.g. 128 gives 50. */
    val alphaPercentage: Int
        get() = (alphaValue * 100f / 255f).roundToInt()

    fun setOnAlphaChangedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val thumb = height / 2f
        track.set(thumb, height / 4f, width - thumb, height * 3 / 4f)
        val radius = track.height() / 2
        CurrentColorView.drawChecker(canvas, track, radius, track.height() / 2)
        trackPaint.shader = LinearGradient(track.left, 0f, track.right, 0f, baseColor and 0x00FFFFFF, baseColor, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(track, radius, radius, trackPaint)
        val x = track.left + track.width() * alphaValue / 255f
        canvas.drawCircle(x, height / 2f, thumb - density, thumbPaint)
        canvas.drawCircle(x, height / 2f, thumb - density, ringPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || track.width() <= 0f) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                val value = (((event.x - track.left) / track.width()).coerceIn(0f, 1f) * 255).roundToInt()
                if (value != alphaValue) {
                    alphaValue = value
                    listener?.invoke(value)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
