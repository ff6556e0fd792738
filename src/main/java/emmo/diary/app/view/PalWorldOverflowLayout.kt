/*
 * Lets touches reach content that a nested PalWorldOverflowLayout draws beyond its bounds. On
 * ACTION_DOWN with clipChildren off, dispatchTouchEvent checks overflow-layout children, topmost
 * first. It looks for one that the point misses but whose hitTest finds overflowing content, and
 * sends it a copy of the event mapped into its coordinates. If that child handles the down, it
 * becomes touchTarget and receives the rest of the gesture until up or cancel; otherwise the
 * normal FrameLayout dispatch runs. hitTest recurses through nested overflow layouts, and
 * subclasses can change their own hit area through hitTestSelf.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * Routes touches to nested overflow layouts whose children are drawn outside their bounds
 * while clipChildren is off.
 */
open class PalWorldOverflowLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The child that took the current gesture's down; while set, later events skip normal
     * dispatch.
     */
    private var touchTarget: PalWorldOverflowLayout? = null

    /** Maps a point from this layout's coordinates into the child's local coordinates. */
    private fun mapToChild(child: View, x: Float, y: Float): FloatArray {
        // Adds this layout's scroll, moves to the child's origin, then undoes the child's
        // transform; a singular matrix, as with scale 0, leaves the point unmapped. E.g. with no
        // scroll and an untransformed child at left 100, top 50, the point (130, 70) maps to (30,
        // 20).
        val point = floatArrayOf(x + scrollX - child.left, y + scrollY - child.top)
        if (!child.matrix.isIdentity) {
            val inverse = Matrix()
            if (child.matrix.invert(inverse)) inverse.mapPoints(point)
        }
        return point
    }

    /** Copies the event into the child's local coordinates; the caller recycles it. */
    private fun transformEvent(child: PalWorldOverflowLayout, ev: MotionEvent): MotionEvent {
        val mapped = MotionEvent.obtain(ev)
        // The same translation as mapToChild, applied to every pointer in the copy.
        mapped.offsetLocation((scrollX - child.left).toFloat(), (scrollY - child.top).toFloat())
        if (!child.matrix.isIdentity) {
            val inverse = Matrix()
            if (child.matrix.invert(inverse)) mapped.transform(inverse)
        }
        return mapped
    }

    /** Whether the point, in the view's local coordinates, lies within its bounds. */
    private fun isInBounds(view: View, x: Float, y: Float): Boolean =
        x >= 0f && y >= 0f && x < view.width && y < view.height

    /**
     * Subclasses can override this to change what counts as a hit on the layout itself.
     */
    open fun hitTestSelf(x: Float, y: Float): Boolean = isInBounds(this, x, y)

    /** Whether the point hits this layout or, with clipChildren off, a visible child drawn outside it. */
    open fun hitTest(x: Float, y: Float): Boolean {
        if (hitTestSelf(x, y)) return true
        // With clipping on, children cannot draw outside, so nothing beyond the layout's own
        // bounds can be hit.
        if (clipChildren) return false
        // Last child first, which matches drawing order, so the topmost child is tested first.
        for (index in childCount - 1 downTo 0) {
            val child = getChildAt(index)
            val point = mapToChild(child, x, y)
            // Children that are not VISIBLE or have alpha of 0.01 or less cannot be hit; nested
            // overflow layouts are tested recursively, other children only within their bounds.
            if (
                child.visibility == VISIBLE &&
                child.alpha > 0.01f &&
                if (child is PalWorldOverflowLayout) child.hitTest(point[0], point[1])
                else isInBounds(child, point[0], point[1])
            ) return true
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Each gesture chooses its target afresh.
            touchTarget = null
            if (!clipChildren) {
                for (index in childCount - 1 downTo 0) {
                    val child = getChildAt(index)
                    if (child !is PalWorldOverflowLayout || child.visibility != VISIBLE || child.alpha <= 0.01f) continue
                    val point = mapToChild(child, ev.x, ev.y)
                    // Points inside the child's bounds are left to the normal dispatch below.
                    if (isInBounds(child, point[0], point[1])) continue
                    if (!child.hitTest(point[0], point[1])) continue
                    val mapped = transformEvent(child, ev)
                    val handled = child.dispatchTouchEvent(mapped)
                    // The copy is recycled right after dispatch, so the child must not keep it.
                    mapped.recycle()
                    if (handled) {
                        touchTarget = child
                        // Returning here skips super, so siblings and this layout never see the
                        // down.
                        return true
                    }
                }
            }
        } else {
            val child = touchTarget
            if (child != null) {
                val mapped = transformEvent(child, ev)
                // The child's result is ignored: once it owns the gesture, this layout reports
                // every later event as handled.
                child.dispatchTouchEvent(mapped)
                mapped.recycle()
                // Up or cancel ends the gesture, so the next one goes through target selection
                // again.
                if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) touchTarget = null
                return true
            }
        }
        // When no overflowing child took the event, ordinary FrameLayout dispatch applies.
        return super.dispatchTouchEvent(ev)
    }
}
