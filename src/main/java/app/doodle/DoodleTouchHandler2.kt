package app.doodle

import android.view.GestureDetector
import app.gesture.DoodleTouchTarget

/**
 * The doodle canvas' touch handler: strokes and pans go through [DoodleTouchHandler], which also
 * takes double taps unless bead mode turns them off.
 */
class DoodleTouchHandler2(doodleView: DoodleView) : DoodleTouchTarget {
    internal val touchHandler = DoodleTouchHandler(doodleView)
    internal val forwarder = DoodleGestureForwarder(touchHandler)
    val doubleTapListener: GestureDetector.OnDoubleTapListener = touchHandler
    val view = GestureDetector(doodleView.context, forwarder)
    val gestureDetector: GestureDetector
        get() = view
    var suppressed = false
    internal val detector = DoodleScaleDetector(doodleView)
}
