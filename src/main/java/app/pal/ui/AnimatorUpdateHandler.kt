package app.pal.ui

import android.animation.ValueAnimator
import android.widget.FrameLayout
import emmo.diary.app.activity.pal.PalWorldActivity

/**
 * Callback for a "pal" task.
 *
 * @property action identifies the operation for this instance.
 * @property owner primary dependency for this instance.
 * @property target secondary target for this instance.
 */
internal class AnimatorUpdateHandler(
    private val action: Int,
    private val owner: Any,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Listener callback that applies the animation update.
     *
     * @param a the animator producing the update.
     */
    override fun onAnimationUpdate(a: ValueAnimator) {
        // owner and target are cast per action, so each action must get the types it expects or
        // the update throws ClassCastException.
        when (action) {
            0 -> {
                // Action 0 needs an integer animator, because animatedValue is cast to Int.
                PalWorldActivity.applySheetHeight(
                    owner as PalWorldActivity,
                    target as FrameLayout,
                    a.animatedValue as Int,
                )
            }
            // Actions 1 and the former default (an obfuscated view redraw and Material AppBarLayout
            // lift internals) are library internals: AnimatorUpdateHandlerLibraryInternals.kt.
            else -> {}
        }
    }
}
