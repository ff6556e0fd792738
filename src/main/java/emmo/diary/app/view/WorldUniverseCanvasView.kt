package emmo.diary.app.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import app.diary.ui.CanvasClickHandler
import app.diary.ui.WorldFlowerAttachListener
import app.diary.ui.ZoomScaleListener
import app.net.result.PlantedFlower
import kotlinx.coroutines.Job
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The world's flower field: every [PlantedFlower] stands in [contentLayout] on a sunflower spiral
 * around the centre; the field pans with a drag and zooms with a pinch (0.7 to 1.6).
 */
class WorldUniverseCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val contentLayout = FrameLayout(context)
    var flowers: List<PlantedFlower> = emptyList()
    /** The view shown for each flower, by its localId. */
    val flowerViews = LinkedHashMap<String, WorldFlowerView>()
    /** Image loads and lifecycle work started for the flowers; cancelled with the view. */
    val jobs = ArrayList<Job>()
    var flowerClickListener: ((PlantedFlower) -> Unit)? = null
    var animationsEnabled = false
        set(value) { field = value; updateFlowerAnimations() }
    var needsRelayout = false
    var zoomScale = 1f
    var offsetX = 0f
    var offsetY = 0f

    private val scaleDetector = ScaleGestureDetector(context, ZoomScaleListener(this, 1))
    private val animators = HashMap<String, ValueAnimator>()
    private var lastX = 0f
    private var lastY = 0f
    private val density = resources.displayMetrics.density
    private var attached = false

    init {
        clipChildren = true
        addView(contentLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        contentLayout.pivotX = 0f
        contentLayout.pivotY = 0f
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (needsRelayout) {
            needsRelayout = false
            placeFlowers(right - left, bottom - top)
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    /** Rebuilds the flower views: flower i stands at radius spacing·√i and angle i·137.5°. */
    private fun placeFlowers(w: Int, h: Int) {
        contentLayout.removeAllViews()
        flowerViews.clear()
        animators.values.forEach { it.cancel() }
        animators.clear()
        val fw = (56 * density).toInt()
        val fh = (96 * density).toInt()
        val spacing = 72 * density
        flowers.forEachIndexed { i, flower ->
            val index = i + INITIAL_INDEX
            val r = spacing * sqrt(index.toFloat())
            val a = Math.toRadians(index * 137.5)
            val view = WorldFlowerView(context)
            val lp = LayoutParams(fw, fh)
            lp.leftMargin = (w / 2 + r * cos(a) - fw / 2).toInt()
            lp.topMargin = (h / 2 + r * sin(a) - fh / 2).toInt()
            view.contentDescription = flower.userName
            view.setOnClickListener { CanvasClickHandler(this, flower, 0).invoke(it) }
            // The images load once the view is attached, on its lifecycle.
            view.addOnAttachStateChangeListener(WorldFlowerAttachListener(view, view, this, flower))
            flowerViews[flower.localId] = view
            contentLayout.addView(view, lp)
        }
        updateFlowerAnimations()
    }

    /** A gentle sway on every flower while animations are on and the view is shown; none otherwise. */
    fun updateFlowerAnimations() {
        val run = animationsEnabled && attached
        for ((id, view) in flowerViews) {
            val current = animators[id]
            if (run && current == null) {
                val sway = ObjectAnimator.ofFloat(view, "rotation", -3f, 3f)
                view.pivotX = view.layoutParams.width / 2f
                view.pivotY = view.layoutParams.height.toFloat()
                sway.duration = 1600L + (id.hashCode() and 0x1ff)
                sway.repeatCount = ValueAnimator.INFINITE
                sway.repeatMode = ValueAnimator.REVERSE
                sway.start()
                animators[id] = sway
            } else if (!run && current != null) {
                current.cancel()
                view.rotation = 0f
                animators.remove(id)
            }
        }
    }

    fun applyTransform() {
        contentLayout.scaleX = zoomScale
        contentLayout.scaleY = zoomScale
        contentLayout.translationX = offsetX
        contentLayout.translationY = offsetY
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            lastX = ev.x
            lastY = ev.y
        }
        // A second finger or a drag past the touch slop takes the gesture from the flowers.
        val slop = 8 * density
        return ev.pointerCount > 1 ||
            (ev.actionMasked == MotionEvent.ACTION_MOVE && (Math.abs(ev.x - lastX) > slop || Math.abs(ev.y - lastY) > slop))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                offsetX += event.x - lastX
                offsetY += event.y - lastY
                lastX = event.x
                lastY = event.y
                applyTransform()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val keep = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(keep)
                lastY = event.getY(keep)
            }
        }
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        updateFlowerAnimations()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        updateFlowerAnimations()
        jobs.forEach { it.cancel(null) }
        jobs.clear()
    }

    companion object {
        /** The spiral index of the first flower (0 would put it on the centre). */
        @JvmField
        val INITIAL_INDEX = 1
    }
}
