/*
 * Copies each animated float into one dot's alpha slot, then invalidates so the view redraws.
 */
package app.diary.ui

import android.animation.ValueAnimator
import emmo.diary.app.view.TypingDotsView

class TypingDotsAlphaUpdater(val view: TypingDotsView, val dotIndex: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alphas[dotIndex] = animation.animatedValue as Float
        view.invalidate()
    }
}
