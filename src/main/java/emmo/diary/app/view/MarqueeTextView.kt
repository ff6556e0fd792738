package emmo.diary.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView

/** One line of text that scrolls sideways when it is wider than the view. */
class MarqueeTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /** How far the text is shifted left, in px. */
    var scrollOffset = 0f
    private var animator: ValueAnimator? = null

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(-scrollOffset, 0f)
        super.onDraw(canvas)
        canvas.restore()
    }

    fun stopScroll() {
        animator?.cancel()
        animator = null
    }

    fun reset() {
        stopScroll()
        scrollOffset = 0f
        invalidate()
    }

    fun release() {
        stopScroll()
        animator?.removeAllUpdateListeners()
    }

    companion object {
        /** Scrolls the overflowing part of the text into view and back, over and over; nothing when it fits. */
        @JvmStatic
        fun startMarquee(view: MarqueeTextView) {
            view.stopScroll()
            val overflow = view.paint.measureText(view.text.toString()) - (view.width - view.paddingLeft - view.paddingRight)
            if (overflow <= 0f) return
            view.animator = ValueAnimator.ofFloat(0f, overflow).apply {
                duration = (overflow * 20).toLong()
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    view.scrollOffset = it.animatedValue as Float
                    view.invalidate()
                }
                start()
            }
        }
    }
}
