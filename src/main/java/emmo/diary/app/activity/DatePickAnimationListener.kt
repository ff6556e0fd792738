/*
 * Clears fillAfter once the animation ends so its final state is not held; start and repeat do
 * nothing.
 */
package emmo.diary.app.activity

import android.view.animation.Animation

class DatePickAnimationListener : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        animation?.fillAfter = false
    }

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationStart(animation: Animation?) {}
}
