package app.pal.ui

// Kinds 1 to 3 of PalAnimatorListener and its transition constructor: decompiled library internals
// (androidx.core's ViewPropertyAnimatorCompat and androidx.transition's running-animator
// bookkeeping). No app caller builds these kinds and the library classes they were written against
// are not in the tree, so this file stays on excluded-sources.txt.

import android.animation.Animator
import android.view.View

internal fun newTransitionAnimatorListener(transition: s2.r_2, runningAnimators: androidx.collection.f_2<Animator, *>) =
    PalAnimatorListener(3, runningAnimators, transition)

internal fun PalAnimatorListener.onLibraryAnimationCancel(animation: Animator) {
        when (kind) {
            1 -> (first as d0.b0_2).a()
            else -> Unit
        }
}

@Suppress("UNCHECKED_CAST")
internal fun PalAnimatorListener.onLibraryAnimationEnd(animation: Animator) {
        when (kind) {
            1 -> (first as d0.b0_2).onAnimationEnd()

            2 -> {
                (first as d0.i0_2).a.d(1.0f)
                d0.e0_2.e(second as View)
            }

            else -> {
                (first as androidx.collection.f_2<Animator, *>).remove(animation)
                (second as s2.r_2).o.remove(animation)
            }
        }
}

internal fun PalAnimatorListener.onLibraryAnimationStart(animation: Animator) {
        when (kind) {
            1 -> (first as d0.b0_2).onAnimationStart()
            // Added on start and removed again in onAnimationEnd, so the set holds only running
            // animators.
            3 -> (second as s2.r_2).o.add(animation)
            else -> Unit
        }
}
