/*
 * Listens to an animation in one of two modes, set by the secondary constructor used. Mode 0, on
 * the loading screen, records a cancel and, if the animation ends without one, posts the result
 * step to run one second later. In mode 1 the passed flag acts as a fixed choice: when it is set,
 * the start shows the first view and hides the second; when it is clear, the end hides the first
 * view and reveals the second at full alpha.
 */
package app.pal.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.KeyEvent
import android.view.View
import app.binding.BadgeCardBinding
import app.net.result.EMPal
import emmo.diary.app.activity.pal.PalLoadingActivity

internal class PalLoadingAnimatorListener(
    private val mode: Int,
    private var cancelled: Boolean,
    private val target: KeyEvent.Callback,
    private val extra: Any
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
      // Only mode 0 records a cancel; in mode 1 the flag keeps its constructor value.
      0 -> cancelled = true

      else -> super.onAnimationCancel(animation)
    }
    }
    constructor(activity: PalLoadingActivity, pal: EMPal) : this(0, false, activity, pal)
    constructor(cancelled: Boolean, button: View, revealed: View) : this(1, cancelled, button, revealed)

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
      0 -> {
        if (cancelled) {
            return
        }
        val binding = (target as PalLoadingActivity).bindingHolder.binding
        val task = PalLoadingRunnable(target, extra as EMPal, 1)
        binding.root.postDelayed(task, 1000L)
      }

      else -> {
        if (cancelled) return
        (target as View).visibility = View.INVISIBLE
        val second = extra as View
        second.alpha = 1.0f
        second.visibility = View.VISIBLE
      }
    }
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
      1 -> {
        if (!cancelled) {
            return
        }
        (target as View).visibility = View.VISIBLE
        val second = extra as View
        second.alpha = 0f
        second.visibility = View.INVISIBLE
      }

      else -> super.onAnimationStart(animation)
    }
    }
}
