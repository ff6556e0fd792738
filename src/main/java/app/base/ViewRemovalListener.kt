/*
 * Animation listener that, when the animation ends, removes the holder's binding root from the
 * container and then runs onEnd; start and repeat events are ignored.
 */
package app.base

import android.view.ViewGroup
import android.view.animation.Animation
import app.pal.ui.ActionInvoker

class ViewRemovalListener(
    val container: ViewGroup,
    val bindingHolder: BeautyDialogInsetView<*>,
    val onEnd: ActionInvoker<*>
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        container.removeView(bindingHolder.binding.root)
        onEnd()
    }
}
