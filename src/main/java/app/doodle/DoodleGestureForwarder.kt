/*
 * Adapts gesture-detector callbacks to a DoodleTouchHandler and tracks whether scrolling has begun
 * a stroke, so that onTouchEvent can commit it at most once. onDown resets the flags. The first
 * onScroll that carries a down event starts the stroke. Every scroll keeps its own copy of the
 * latest move event.
 */
package app.doodle

import android.view.GestureDetector
import android.view.MotionEvent

internal class DoodleGestureForwarder(
    val touchHandler: DoodleTouchHandler
) : GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    var lastEvent: MotionEvent? = null
    var downReceived = false
    var scrollStarted = false

    fun forwardSingleTap(e: MotionEvent) {
        touchHandler.endStroke(e)
    }

    /** The end of a gesture (up, cancel, outside): a stroke that scrolling began is committed. */
    fun onTouchEvent(e: MotionEvent): Boolean {
        if (scrollStarted) {
            scrollStarted = false
            touchHandler.endStroke(e)
        }
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean = false

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false

    override fun onDown(e: MotionEvent): Boolean {
        downReceived = false
        scrollStarted = false
        touchHandler.onDown(e)
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean = false

    override fun onLongPress(e: MotionEvent) = Unit

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // When e1 is null, no stroke is started here; the handler's onScroll then begins one from
        // e2.
        if (!scrollStarted && e1 != null) {
            scrollStarted = true
            touchHandler.startStroke(e1)
        }
        // The previous copy is recycled before it is replaced, because obtain returns a pooled
        // event that this object owns, while e2 stays with the detector.
        lastEvent?.recycle()
        lastEvent = MotionEvent.obtain(e2)
        touchHandler.onScroll(e1, e2, distanceX, distanceY)
        return true
    }

    override fun onShowPress(e: MotionEvent) = Unit

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        touchHandler.onSingleTapUp(e)
        return true
    }
}
