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

/** A 0–255 slider whose track shows the colour range it runs through. */
class GradientSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.GRAY }
    private val track = RectF()
    private var startColor = Color.BLACK
    private var endColor = Color.WHITE
    private var value = 0
    private var listener: ((Int) -> Unit)? = null

    fun getValue(): Int = value

    fun setValue(value: Int) {
        this.value = value.coerceIn(0, 255)
        invalidate()
    }

    fun setColorRange(start: Int, end: Int) {
        startColor = start
        endColor = end
        invalidate()
    }

    fun setOnValueChangedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize((28 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val thumb = height / 2f
        track.set(thumb, height / 3f, width - thumb, height * 2 / 3f)
        trackPaint.shader = LinearGradient(track.left, 0f, track.right, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        val radius = track.height() / 2
        canvas.drawRoundRect(track, radius, radius, trackPaint)
        val x = track.left + track.width() * value / 255f
        canvas.drawCircle(x, height / 2f, thumb - density, thumbPaint)
        canvas.drawCircle(x, height / 2f, thumb - density, ringPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || track.width() <= 0f) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                val next = (((event.x - track.left) / track.width()).coerceIn(0f, 1f) * 255).roundToInt()
                if (next != value) {
                    setValue(next)
                    listener?.invoke(next)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
