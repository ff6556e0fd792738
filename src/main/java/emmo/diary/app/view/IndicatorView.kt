package emmo.diary.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Loading indicator: a ring of dots whose brightness runs round while the view is shown. */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private var head = 0f
    private val animator = ValueAnimator.ofFloat(0f, DOTS.toFloat()).apply {
        duration = 960
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { head = it.animatedValue as Float; invalidate() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (36 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val r = min(width, height) / 2f
        val dot = r / 6f
        for (i in 0 until DOTS) {
            val a = 2 * Math.PI * i / DOTS
            // The dot at the head is opaque; those behind it fade to a quarter.
            val behind = (head - i + DOTS) % DOTS
            paint.alpha = (255 * (1f - 0.75f * behind / DOTS)).toInt()
            canvas.drawCircle(width / 2f + (r - dot) * sin(a).toFloat(), height / 2f - (r - dot) * cos(a).toFloat(), dot, paint)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (isShown && isAttachedToWindow) animator.start() else animator.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isShown) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val DOTS = 8
    }
}
