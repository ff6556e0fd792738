/*
 * Runs one of three operations on a shared CompanionController, chosen by the action code fixed at
 * construction: 0 stops any running animation and resets the views, 1 hides the bubble, and any
 * other value hides the icon. After the first two, the controller is dismissed once it is neither
 * animating nor holding a bubble view.
 */
package app.phrase;

import android.animation.ValueAnimator;

public final class AnimationTask implements Runnable {
    public final int action;
    public final CompanionController target;

    public AnimationTask(final CompanionController target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                final CompanionController controller = this.target;
                controller.animating = false;
                final ValueAnimator animator = controller.animator;
                if (animator != null) {
                    animator.cancel();
                }
                controller.animator = null;
                controller.resetViews();
                // The flag is read again after resetViews, so dismissal happens only if that call
                // left no animation flagged and no bubble view.
                if (!controller.animating && controller.bubbleView == null) {
                    controller.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                final CompanionController controller = this.target;
                controller.hideBubble();
                if (!controller.animating && controller.bubbleView == null) {
                    controller.dismiss();
                    return;
                }
                return;
            }
            default: {
                this.target.hideIcon();
            }
        }
    }
}
