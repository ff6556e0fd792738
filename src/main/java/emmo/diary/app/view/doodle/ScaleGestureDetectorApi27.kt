package emmo.diary.app.view.doodle

import android.content.Context
import android.view.MotionEvent
import kotlin.math.hypot

/**
 * Pinch detector with settable thresholds: a pinch starts once two or more pointers are at least
 * [minSpan] px apart, and each move whose span changes by more than [spanSlop] px reports a
 * [scaleFactor] to the listener.
 */
class ScaleGestureDetectorApi27(context: Context, private val listener: Listener) {
    interface Listener {
        fun onScaleBegin(detector: ScaleGestureDetectorApi27?): Boolean
        fun onScale(detector: ScaleGestureDetectorApi27?): Boolean
        fun onScaleEnd(detector: ScaleGestureDetectorApi27?)
    }

    private val density = context.resources.displayMetrics.density
    var spanSlop = (16 * density).toInt()
    var minSpan = (27 * density).toInt()

    var focusX = 0f
        private set
    var focusY = 0f
        private set
    var scaleFactor = 1f
        private set
    var isInProgress = false
        private set
    private var previousSpan = 0f

    fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val lifting = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
        // A lifting pointer no longer counts towards the focus and span.
        val skip = if (action == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        var count = 0
        var sumX = 0f
        var sumY = 0f
        for (i in 0 until event.pointerCount) {
            if (i == skip) continue
            sumX += event.getX(i)
            sumY += event.getY(i)
            count++
        }
        if (count < 2 || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (isInProgress) {
                isInProgress = false
                listener.onScaleEnd(this)
            }
            return lifting
        }
        focusX = sumX / count
        focusY = sumY / count
        var distance = 0f
        for (i in 0 until event.pointerCount) {
            if (i == skip) continue
            distance += hypot(event.getX(i) - focusX, event.getY(i) - focusY)
        }
        val span = distance / count * 2
        if (!isInProgress) {
            if (span >= minSpan) {
                previousSpan = span
                scaleFactor = 1f
                isInProgress = listener.onScaleBegin(this)
            }
        } else if (action == MotionEvent.ACTION_MOVE && kotlin.math.abs(span - previousSpan) > spanSlop) {
            scaleFactor = if (previousSpan > 0) span / previousSpan else 1f
            if (listener.onScale(this)) previousSpan = span
        } else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // The pointer set changed: measure from the new span without reporting a jump.
            previousSpan = span
        }
        return true
    }
}
