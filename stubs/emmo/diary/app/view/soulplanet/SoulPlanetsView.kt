// Stand-in for the soul-planet library's SoulPlanetsView: the adapter's planet views spread over
// a sphere that turns slowly by itself and follows drags; nearer planets are larger and opaque.
package emmo.diary.app.view.soulplanet

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class SoulPlanetsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    interface OnTagClickListener {
        fun onItemClick(parent: ViewGroup?, view: View?, position: Int)
    }

    private var adapter: PlanetAdapter? = null
    /** An OnTagClickListener gets the taps; any other host only keeps the planets turning. */
    private var tagListener: Any? = null
    /** Unit-sphere position of each child (x, y, z). */
    private var points = FloatArray(0)
    private var angleX = 0.002f
    private var angleY = 0.004f
    private var lastX = 0f
    private var lastY = 0f

    /** Turns the sphere a step on every animation frame (frame-driven, never a self-posting runnable). */
    private val spin = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000; repeatCount = ValueAnimator.INFINITE; interpolator = LinearInterpolator()
        addUpdateListener { rotate(angleX, angleY) }
    }

    fun setAdapter(adapter: PlanetAdapter) {
        this.adapter = adapter
        adapter.onAttach(this)
        reload()
    }

    /** The host given to [setOnTagClickListener]. */
    val onTagClickListener: Any? get() = tagListener

    fun setOnTagClickListener(listener: Any?) {
        tagListener = listener
    }

    /** Builds one child per adapter item and spreads them evenly over the sphere (golden-angle spiral). */
    fun reload() {
        removeAllViews()
        val a = adapter ?: return
        val n = a.getCount()
        points = FloatArray(n * 3)
        for (i in 0 until n) {
            val child = a.getView(context, i, this) ?: continue
            val y = if (n == 1) 0f else 1f - 2f * i / (n - 1)
            val r = sqrt(1f - y * y)
            val theta = i * 2.3999631f
            points[i * 3] = r * cos(theta); points[i * 3 + 1] = y; points[i * 3 + 2] = r * sin(theta)
            child.setOnClickListener { (tagListener as? OnTagClickListener)?.onItemClick(this, it, i) }
            addView(child, child.layoutParams ?: generateDefaultLayoutParams())
        }
        requestLayout()
    }

    private fun rotate(ax: Float, ay: Float) {
        val cx = cos(ax); val sx = sin(ax); val cy = cos(ay); val sy = sin(ay)
        for (i in 0 until points.size / 3) {
            val x = points[i * 3]; var y = points[i * 3 + 1]; var z = points[i * 3 + 2]
            val y1 = y * cx - z * sx; z = y * sx + z * cx; y = y1
            points[i * 3] = x * cy + z * sy; points[i * 3 + 1] = y; points[i * 3 + 2] = -x * sy + z * cy
        }
        requestLayout()
    }

    override fun generateDefaultLayoutParams() = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val radius = minOf(width, height) / 2f * 0.75f
        for (i in 0 until childCount) {
            if (i * 3 + 2 >= points.size) break
            val child = getChildAt(i)
            val depth = (points[i * 3 + 2] + 2f) / 3f
            val px = width / 2f + points[i * 3] * radius
            val py = height / 2f + points[i * 3 + 1] * radius
            val w = child.measuredWidth; val h = child.measuredHeight
            child.layout((px - w / 2f).toInt(), (py - h / 2f).toInt(), (px + w / 2f).toInt(), (py + h / 2f).toInt())
            child.scaleX = depth; child.scaleY = depth
            child.alpha = depth
            child.z = depth
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX; val dy = event.y - lastY
                lastX = event.x; lastY = event.y
                // A drag turns the sphere with the finger and keeps it turning that way afterwards.
                angleX = -dy / 1500f; angleY = dx / 1500f
                rotate(angleX * 10, angleY * 10)
            }
        }
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = event.actionMasked == MotionEvent.ACTION_MOVE

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        spin.start()
    }

    override fun onDetachedFromWindow() {
        spin.cancel()
        super.onDetachedFromWindow()
    }
}
