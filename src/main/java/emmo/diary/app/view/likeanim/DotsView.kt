/*
 * Draws eight dots on a ring around the centre. As currentProgress rises, the dots move outwards
 * and shrink, and each change of progress redraws the view.
 */
package emmo.diary.app.view.likeanim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Dots flying out from the like icon and shrinking away. */
class DotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val colors = intArrayOf(Color.parseColor("#FFC107"), Color.parseColor("#FF9800"), Color.parseColor("#FF5722"), Color.parseColor("#F44336"))
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 0..1 of the burst; 0 and 1 draw nothing. */
    var currentProgress = 0f
        set(value) { field = value; invalidate() }

    override fun onDraw(canvas: Canvas) {
        if (currentProgress <= 0f || currentProgress >= 1f) return
        val max = min(width, height) / 2f
        // At progress 0.5 on a 200px square view, max is 100, so the dots sit 40px from the centre
        // with a radius of about 4.2px.
        val distance = max * 0.8f * currentProgress
        val radius = max / 12 * (1 - currentProgress)
        for (i in 0 until DOTS) {
            // The dots are evenly spaced 45 degrees apart, starting on the right and running
            // clockwise, since screen y points down.
            val a = 2 * Math.PI * i / DOTS
            // The four colours repeat, so dots 0 and 4 share the first colour.
            paint.color = colors[i % colors.size]
            canvas.drawCircle(width / 2f + distance * cos(a).toFloat(), height / 2f + distance * sin(a).toFloat(), radius, paint)
        }
    }

    private companion object {
        const val DOTS = 8
    }
}
