package app.doodle

import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * Two-finger pinch on the doodle canvas: scales the doodle about the pinch focus.
 * [isDetectorConsumed] is true while a pinch runs, so single-finger gestures leave it alone.
 */
internal class DoodleScaleDetector(private val doodleView: DoodleView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    private val scaleDetector = ScaleGestureDetector(doodleView.context, this)
    var isDetectorConsumed = false

    fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return isDetectorConsumed
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        isDetectorConsumed = true
        doodleView.setTransforming(true)
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        doodleView.applyScaleAround(
            doodleView.doodleScale * detector.scaleFactor,
            doodleView.toDoodleX(detector.focusX),
            doodleView.toDoodleY(detector.focusY)
        )
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        isDetectorConsumed = false
        doodleView.setTransforming(false)
    }
}
