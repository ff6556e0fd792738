package listeners

// Branches of AnimatorCallback that are decompiled library internals (material's scroll behaviours and
// expandable transformation, appcompat's ActionBarOverlayLayout, a motion layout's callbacks). Nothing of the app constructs these kinds and the library
// classes they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.animation.Animator
import animation.LazyInitializer
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import media.ColorPickerTab
import media.MediaLayout

internal fun AnimatorCallback.onAnimationEndLibraryInternals(animator: Animator) {
        when (kind) {
            // Kinds 0, 1 and 5 reset a field of the owner to null once the animation ends.
            0 -> {
                (owner as HideBottomViewOnScrollBehavior<*>).k = null
            }
            1 -> {
                (owner as HideViewOnScrollBehavior<*>).k = null
            }
            3 -> {
                (owner as LazyInitializer).state = 0
                (owner as LazyInitializer).runningAnimator = null
            }
            5 -> {
                (owner as ExpandableTransformationBehavior).b = null
            }
            8 -> {
                val layout = owner as ActionBarOverlayLayout
                // Kind 8 resets the same two fields on cancel too, so a cancelled animation leaves
                // the layout as an ended one does.
                layout.x = null
                layout.k = false
            }
            else -> {
                val list = (owner as MediaLayout).callbacks
                // Callbacks are run over a copy, so a callback may change the list without
                // breaking the loop.
                val iterable = ArrayList(list)
                for (tab in iterable) {
                    (tab as ColorPickerTab).onEnd(owner)
                }
            }
        }
}

internal fun AnimatorCallback.onAnimationStartLibraryInternals(animator: Animator) {
        when (kind) {
            3 -> {
                (owner as LazyInitializer).stateAnimator.internalSetVisibility(0, false)
                (owner as LazyInitializer).state = 2
                (owner as LazyInitializer).runningAnimator = animator
            }
            // Kind 10 notifies the same callbacks on start; other kinds except 3 fall back to the
            // default.
            10 -> {
                val list = (owner as MediaLayout).callbacks
                val iterable = ArrayList(list)
                for (tab in iterable) {
                    (tab as ColorPickerTab).onStart(owner)
                }
            }
        }
}

internal fun AnimatorCallback.onAnimationCancelLibraryInternals(animator: Animator) {
        when (kind) {
            8 -> {
                val layout = owner as ActionBarOverlayLayout
                layout.x = null
                layout.k = false
            }
        }
}
