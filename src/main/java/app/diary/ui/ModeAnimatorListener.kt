/*
 * Runs extra work from animator callbacks chosen by the mode number. A cancelled animation in mode
 * 1 is forced to its end state. An animation ending in mode 0 removes the sync banner. Every other
 * case keeps the adapter's empty callbacks.
 */
package app.diary.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ModeAnimatorListener(val mode: Int) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            // Calling end() on cancel jumps the animation to its final values, so mode 1 never
            // stops halfway.
            1 -> animation.end()
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                SyncBannerManager.removeBanner()
            }

            else -> super.onAnimationEnd(animation)
        }
    }
}
