/*
 * Once an animation finishes, clears fillAfter so its last frame is not kept applied; start and
 * repeat callbacks are empty.
 */
package emmo.diary.app.activity

import android.view.animation.Animation

internal class SettingsActivityHintBlockAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        if (animation != null) {
            animation.fillAfter = false
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
