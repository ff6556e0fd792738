package listeners

import animation.LazyInitializer
import widgets.AnimatorHolder
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import emmo.diary.app.view.ZoomableScrollView
import emmo.diary.app.view.ZoomableFrameLayout
import emmo.diary.app.view.galretec.ui.EasyPhotosActivity
import emmo.diary.app.view.galretec.ui.PuzzleSelectorActivity
import stickers.Sticker
import media.ColorPickerTab
import media.MediaLayout

// The kind selects which owner is updated when the animation starts, ends or is cancelled.
class AnimatorCallback(val owner: Any, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            // Kinds 0, 1 and 5 reset a field of the owner to null once the animation ends.
            0 -> {
                (owner as HideBottomViewOnScrollBehavior<*>).k = null
            }
            1 -> {
                (owner as HideViewOnScrollBehavior<*>).k = null
            }
            2 -> {
                val scrollView = owner as ZoomableScrollView
                // A zoomable content frame is rescaled; any other content only has its size
                // recomputed. Layout is refreshed in both cases.
                val frame = scrollView.contentView as? ZoomableFrameLayout
                if (frame != null) {
                    frame.setScale(scrollView.currentScale, true)
                } else {
                    scrollView.updateContentSize()
                }
                scrollView.refreshLayout()
            }
            3 -> {
                (owner as LazyInitializer).state = 0
                (owner as LazyInitializer).runningAnimator = null
            }
            4 -> {
                val callback = owner as AnimatorHolder
                callback.invoke()
                // The holder runs first; the follow-up animator starts only after it returns.
                callback.followUpAnimator.start()
            }
            5 -> {
                (owner as ExpandableTransformationBehavior).b = null
            }
            6 -> {
                super.onAnimationEnd(animator)
                (owner as EasyPhotosActivity).overlayLayout.visibility = View.GONE
            }
            7 -> {
                super.onAnimationEnd(animator)
                (owner as PuzzleSelectorActivity).overlayLayout.visibility = View.GONE
            }
            8 -> {
                val layout = owner as ActionBarOverlayLayout
                // Kind 8 resets the same two fields on cancel too, so a cancelled animation leaves
                // the layout as an ended one does.
                layout.x = null
                layout.k = false
            }
            9 -> {
                (owner as Sticker).onAnimatorEnded()
                // Removing itself stops later runs of this animator from calling the sticker
                // again.
                animator.removeListener(this)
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
    override fun onAnimationStart(animator: Animator) {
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
            else -> super.onAnimationStart(animator)
        }
}
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            8 -> {
                val layout = owner as ActionBarOverlayLayout
                layout.x = null
                layout.k = false
            }
            else -> super.onAnimationCancel(animator)
        }
    }
}
