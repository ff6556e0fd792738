/*
 * Loads a planted flower into a newly built overlay's flower view and waits for the loader inside
 * coroutineScope. Only when the load result is true does it attach the overlay full-screen to the
 * activity's content view, store it on the fragment so it can be dismissed later, and show it
 * blurring the first content child.
 */
package app.world

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.diary.media.WorldFlowerLoader
import app.net.result.PlantedFlower
import app.overlay.FlowerOverlayView
import kotlinx.coroutines.coroutineScope

suspend fun BlurOverlayCoroutine(fragment: FlowerFragment, flower: PlantedFlower) {
    val context = fragment.requireContext()
    val overlay = FlowerOverlayView(context)
    val context2 = fragment.requireContext()
    val flowerView = overlay.flower
    // coroutineScope suspends until the loader and any coroutines it starts in this scope have
    // finished, so the result is complete before it is checked.
    val bitmap = coroutineScope {
        WorldFlowerLoader(
            flower,
            flowerView,
            context2
        ).load(this)
    }
    if (bitmap) {
            val activityRoot = fragment.requireActivity().findViewById<View>(android.R.id.content) as ViewGroup
            // Without a first content child there is nothing to blur, so the overlay is neither
            // stored nor attached.
            val root = activityRoot.getChildAt(0) ?: return
            fragment.overlay = overlay
            activityRoot.addView(overlay, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Làm mờ nội dung phía sau rồi hiện bông hoa sau khi lớp phủ đã được bố cục
        overlay.show(root, { WorldFlowerHandler(fragment, 1)(flower) }, FlowerFragmentCallback(fragment, 2))
        }    
}
