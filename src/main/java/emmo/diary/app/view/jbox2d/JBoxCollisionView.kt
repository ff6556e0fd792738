package emmo.diary.app.view.jbox2d

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame whose children tumble as round bodies in a JBox2D [world]: they fall the way the device
 * is tilted ([setTilt]) and bounce off each other and the frame's edges.
 */
class JBoxCollisionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val world = JBoxWorld(this)

    init {
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        world.reset()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        world.ensureBodies()
    }

    override fun dispatchDraw(canvas: Canvas) {
        world.step()
        super.dispatchDraw(canvas)
        // Keeps the simulation running frame after frame.
        if (world.box2dWorld != null) postInvalidateOnAnimation()
    }

    /** Gravity along the screen axes (x right, y down), in m/s² as the accelerometer reports it. */
    fun setTilt(x: Float, y: Float) = world.setGravity(x, y)

    fun setGravity(x: Float, y: Float) = setTilt(x, y)

    fun onSensorChanged(x: Float, y: Float) = setTilt(x, y)
}
