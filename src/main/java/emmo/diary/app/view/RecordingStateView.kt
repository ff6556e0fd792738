/*
 * Draws vertically centred square bars across the width, slid left by phase times the bar spacing.
 * stopAnimation, which also runs on detach, cancels any held animator and resets phase to zero
 * with a redraw.
 */
package emmo.diary.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class RecordingStateView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val paint: Paint
    private val barWidth: Float
    private val barSpacing: Float
    private val duration: Long = 200

    var phase = DEFAULT_VALUE.toFloat()
    private var animator: ValueAnimator? = null
    private var running = false

    init {
        val density = context.resources.displayMetrics.density

        barWidth = 2f * density
        // At density 2 a bar is 4px wide and bars repeat every 12px.
        barSpacing = barWidth + 4f * density

        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = -0x39a98
            style = Paint.Style.FILL
        }
    }

    fun stopAnimation() {
        running = false

        animator?.cancel()
        animator = null

        phase = DEFAULT_VALUE.toFloat()
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = getWidth().toFloat()
        val height = getHeight().toFloat()

        val barW = barWidth
        val startY = (height - barW) / 2
        val endY = startY + barW

        val spacing = barSpacing
        val phaseShift = phase * spacing

        // Bars are shifted left by the current phase and repeated across the width
        var x = -phaseShift
        // With spacing 12 and phase 0.5 the first x is -6; that bar would end at -2 and is
        // skipped, then bars draw at 6, 18, 30 and on until x passes width plus one spacing.
        while (x < width + spacing) {
            if (x + barW > 0) {
                canvas.drawRect(x, startY, x + barW, endY, paint)
            }
            x += spacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width asks for zero, so the view only gets width from an exact spec.
        val minHeight = (paddingTop + barWidth + paddingBottom).toInt()

        setMeasuredDimension(
            resolveSize(DEFAULT_VALUE, widthMeasureSpec),
            resolveSize(minHeight, heightMeasureSpec)
        )
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
