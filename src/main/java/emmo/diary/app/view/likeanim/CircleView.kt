package emmo.diary.app.view.likeanim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/** Burst ring behind the like icon: a filled circle grows, then is hollowed out from the middle. */
class CircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF5722") }

    /** 0..1: how far the outer edge has grown. */
    var outerCircleRadiusProgress = 0f
        set(value) { field = value; invalidate() }

    /** 0..1: how far the hole in the middle has grown. */
    var innerCircleRadiusProgress = 0f
        set(value) { field = value; invalidate() }

    override fun onDraw(canvas: Canvas) {
        val max = min(width, height) / 2f
        val outer = max * outerCircleRadiusProgress
        val inner = max * innerCircleRadiusProgress
        if (outer <= inner) return
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outer - inner
        canvas.drawCircle(width / 2f, height / 2f, (outer + inner) / 2, paint)
    }
}
