package emmo.diary.app.view.pal

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import emmo.diary.app.view.jbox2d.JBoxCollisionView

/**
 * The raffle chamber: a physics frame ([collisionView]) filled with coloured balls that roll with
 * the device's tilt and are kicked up when a draw starts.
 */
class PalGachaChamberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val collisionView: JBoxCollisionView? = JBoxCollisionView(context)

    init {
        addView(collisionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        doOnLayout { populateBalls() }
    }

    val jboxView: JBoxCollisionView get() = collisionView!!

    /** The walls come with the physics world, built once the chamber has a size. */
    val boundaryAdded: Boolean get() = collisionView?.world?.box2dWorld != null

    fun addBoundary() {
        collisionView?.world?.ensureBodies()
    }

    /** Fills the chamber with [BALL_COUNT] balls once; the physics world gives each one a body. */
    fun populateBalls() {
        val frame = collisionView ?: return
        if (frame.childCount > 0) return
        val size = (BALL_DP * resources.displayMetrics.density).toInt()
        repeat(BALL_COUNT) { i ->
            val ball = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(BALL_COLORS[i % BALL_COLORS.size])
                }
            }
            frame.addView(ball, LayoutParams(size, size))
        }
    }

    companion object {
        const val BALL_COUNT = 12
        const val BALL_DP = 36
        private val BALL_COLORS = intArrayOf(0xFFD8E8F7.toInt(), 0xFFF3D84E.toInt(), 0xFFA782BE.toInt(), 0xFFE795D3.toInt())
    }
}
