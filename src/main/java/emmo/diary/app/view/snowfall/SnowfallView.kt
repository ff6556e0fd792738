/*
 * Keeps 40 flakes, scattered over the whole view whenever its size changes. Each draw paints every
 * flake, moves it by its own speed and sideways drift, and replaces any flake that left the bottom
 * or sides with a new one just above the top. Drawing repeats on every animation frame while the
 * view is shown.
 */
package emmo.diary.app.view.snowfall

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/** Snowflakes drifting down over the view; each one re-enters at the top after leaving the bottom. */
class SnowfallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * Radius, speed and drift are in pixels, and the last two are applied once per frame.
     */
    private class Flake(var x: Float, var y: Float, val radius: Float, val speed: Float, val drift: Float)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; alpha = 200 }
    private val flakes = ArrayList<Flake>()
    private val density = resources.displayMetrics.density

    private fun newFlake(top: Boolean) = Flake(
        Random.nextFloat() * width,
        if (top) -8 * density else Random.nextFloat() * height,
        (1.5f + Random.nextFloat() * 2.5f) * density,
        (1f + Random.nextFloat() * 2f) * density,
        (Random.nextFloat() - 0.5f) * density
    )

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        flakes.clear()
        // A zero-sized view gets no flakes, since their positions come from the width and height.
        if (w > 0 && h > 0) repeat(FLAKES) { flakes.add(newFlake(false)) }
    }

    override fun onDraw(canvas: Canvas) {
        for (i in flakes.indices) {
            val f = flakes[i]
            canvas.drawCircle(f.x, f.y, f.radius, paint)
            f.y += f.speed
            f.x += f.drift
            if (f.y - f.radius > height || f.x < -f.radius || f.x > width + f.radius) flakes[i] = newFlake(true)
        }
        if (isShown) postInvalidateOnAnimation()
    }

    private companion object {
        const val FLAKES = 40
    }
}
