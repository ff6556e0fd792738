/*
 * Starts a DispatchTask built from the activity and cosmetic once a gacha animation ends, after a
 * fixed pause.
 */
package app.pal.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.net.result.PalCosmetic
import work.DispatchTask
import app.binding.FrameWithImagesBinding
import emmo.diary.app.activity.pal.PalGachaActivity

class GachaAnimationEndListener(
    private val container: FrameWithImagesBinding,
    private val activity: PalGachaActivity,
    private val callback: PalCosmetic,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Posting through the container's root view waits 900 ms and runs the task on that view's
        // main thread.
        container.rootView.postDelayed(DispatchTask(27, activity, callback), 900L)
    }
}
