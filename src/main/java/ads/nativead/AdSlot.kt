package ads.nativead

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The frame a screen gives for its native ad (view) and the ad layout to show in it (container).
 */
class AdSlot {
    var view: FrameLayout? = null
    var container: View? = null

    /** Shows the container in the frame, or hides the frame while there is none. */
    fun updateContainer() {
        val frame = view ?: return
        val content = container
        if (content == null) {
            frame.removeAllViews()
            frame.visibility = View.GONE
            return
        }
        if (content.parent !== frame) {
            (content.parent as? ViewGroup)?.removeView(content)
            frame.removeAllViews()
            frame.addView(content)
        }
        frame.visibility = View.VISIBLE
    }
}
