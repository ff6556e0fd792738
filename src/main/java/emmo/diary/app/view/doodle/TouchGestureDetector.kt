package emmo.diary.app.view.doodle

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Taps and scrolls through a [GestureDetector] and pinches through a [ScaleGestureDetectorApi27],
 * both reported to one [OnTouchGestureListener].
 */
class TouchGestureDetector(context: Context, private val listener: OnTouchGestureListener) {
    /** Override only the callbacks you need; the defaults ignore the gesture. */
    abstract class OnTouchGestureListener : GestureDetector.SimpleOnGestureListener(), ScaleGestureDetectorApi27.Listener {
        override fun onScaleBegin(detector: ScaleGestureDetectorApi27?): Boolean = false

        override fun onScale(detector: ScaleGestureDetectorApi27?): Boolean = false

        override fun onScaleEnd(detector: ScaleGestureDetectorApi27?) {}
    }

    private val gestureDetector = GestureDetector(context, listener)
    private val scaleDetector = ScaleGestureDetectorApi27(context, listener)
    private var scrollAfterScaled = true
    private var scaledThisGesture = false

    fun setScaleSpanSlop(slop: Int) {
        scaleDetector.spanSlop = slop
    }

    fun setScaleMinSpan(span: Int) {
        scaleDetector.minSpan = span
    }

    fun setIsLongPressEnabled(enabled: Boolean) {
        gestureDetector.setIsLongpressEnabled(enabled)
    }

    /** When false, the fingers left after a pinch do not start a scroll. */
    fun setIsScrollAfterScaled(enabled: Boolean) {
        scrollAfterScaled = enabled
    }

    fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) scaledThisGesture = false
        val scaleHandled = scaleDetector.onTouchEvent(event)
        if (scaleDetector.isInProgress) {
            scaledThisGesture = true
            return true
        }
        if (scaledThisGesture && !scrollAfterScaled) return scaleHandled
        return gestureDetector.onTouchEvent(event) || scaleHandled
    }
}
