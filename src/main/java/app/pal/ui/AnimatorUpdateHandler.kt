package app.pal.ui

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.appbar.AppBarLayout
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
            1 -> {
                (
                    (
                        (
                            owner as d0.e_2
                        ).c as i.J_2
                    ).d.parent as View
                ).invalidate()
            }
            else -> {
                // The fallback needs an AppBarLayout owner and a float animator.
                val layout =
                    owner as AppBarLayout
                val p = a.animatedValue as Float
                (target as U4.i_2).n(p)
                (layout.y as? U4.i_2)?.n(p)
                val iterator = layout.s.iterator()
                if (iterator.hasNext()) throw Q3.i_2.l(iterator)
                val iterator2 = layout.t.iterator()
                if (iterator2.hasNext()) throw Q3.i_2.l(iterator2)
            }
        }
    }
}
