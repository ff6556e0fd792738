package emmo.diary.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.diary.ui.TypingDotsAlphaUpdater
import kotlin.math.min

/** "Someone is typing": three dots that brighten one after another. */
class TypingDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    val alphas = floatArrayOf(0.3f, 0.3f, 0.3f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val animators = alphas.indices.map { i ->
        ValueAnimator.ofFloat(0.3f, 1f, 0.3f).apply {
            duration = 900
            startDelay = i * 150L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(TypingDotsAlphaUpdater(this@TypingDotsView, i))
        }
    }

    override fun onDraw(canvas: Canvas) {
        val step = width / alphas.size.toFloat()
        val radius = min(step, height.toFloat()) / 4
        for (i in alphas.indices) {
            paint.alpha = (alphas[i] * 255).toInt()
            canvas.drawCircle(step * (i + 0.5f), height / 2f, radius, paint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animators.forEach { it.start() }
    }

    override fun onDetachedFromWindow() {
        animators.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }
}
