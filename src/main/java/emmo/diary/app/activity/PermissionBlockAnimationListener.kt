/*
 * Clears fillAfter when the animation ends, so its final transform is not kept; start and repeat
 * are ignored.
 */
package emmo.diary.app.activity

import android.view.animation.Animation

class PermissionBlockAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        animation?.fillAfter = false
    }
}
