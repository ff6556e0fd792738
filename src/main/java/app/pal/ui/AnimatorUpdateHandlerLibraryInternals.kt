package app.pal.ui

// Branches of AnimatorUpdateHandler.onAnimationUpdate that are decompiled library internals (an
// obfuscated view's redraw, Material AppBarLayout's lift animation over its listeners). No app caller
// reaches them and the library classes they were written against are not in the tree, so this file
// stays on excluded-sources.txt.

import android.animation.ValueAnimator
import android.view.View
import com.google.android.material.appbar.AppBarLayout

internal fun animatorUpdateLibraryInternals(action: Int, owner: Any, target: Any, a: ValueAnimator) {
        when (action) {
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
