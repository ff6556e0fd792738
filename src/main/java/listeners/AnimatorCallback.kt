/*
 * Listens to animations for several owners and, when one ends, pushes the final state into the
 * owner chosen by kind: it either reapplies the zoom scale or content size of a scroll view, or
 * hides an activity's overlay. Start and cancel only fall through to the adapter's default
 * handling.
 */
package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import emmo.diary.app.view.ZoomableScrollView
import emmo.diary.app.view.ZoomableFrameLayout
import emmo.diary.app.view.galretec.ui.EasyPhotosActivity
import emmo.diary.app.view.galretec.ui.PuzzleSelectorActivity

// The kind selects which owner is updated when the animation starts, ends or is cancelled.
class AnimatorCallback(val owner: Any, val kind: Int) : AnimatorListenerAdapter() {
    /**
     * Kinds other than 2, 6 and 7 do nothing when the animation ends.
     */
    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            2 -> {
                val scrollView = owner as ZoomableScrollView
                val frame = scrollView.contentView as? ZoomableFrameLayout
                // Frame content takes the scroll view's current scale directly, and any other
                // content has its size recomputed. In both cases the layout refresh comes last, so
                // it sees the new size.
                if (frame != null) {
                    frame.setScale(scrollView.currentScale, true)
                } else {
                    scrollView.updateContentSize()
                }
                scrollView.refreshLayout()
            }
            6 -> {
                super.onAnimationEnd(animator)
                (owner as EasyPhotosActivity).overlayLayout.visibility = View.GONE
            }
            7 -> {
                super.onAnimationEnd(animator)
                (owner as PuzzleSelectorActivity).overlayLayout.visibility = View.GONE
            }
        }
}
    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            else -> super.onAnimationStart(animator)
        }
}
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            else -> super.onAnimationCancel(animator)
        }
    }
}
