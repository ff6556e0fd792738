/*
 * Animator listener whose action depends on the integer type tag. Each branch casts the stored
 * object to the class that tag expects, so the object and tag must match or the cast throws
 * ClassCastException. Types 0 and 1 hide an emoji panel when the animation is cancelled or ends.
 * Type 2 clears a doodle view's transforming flag, type 3 clears a password-check buffer and its
 * count, and any other type zeroes a password-setting counter and posts PwdReset.
 */
package app.diary.ui

import android.animation.Animator
import android.view.View
import app.doodle.DoodleTouchHandler
import app.sync2.PwdReset
import app.sync2.InputViewModel
import app.sync2.TextEditorViewModel
import emmo.diary.app.activity.setting.CheckPwdActivity
import emmo.diary.app.activity.setting.SetPwdActivity
import emmo.diary.app.view.SaveEmjPanel
import emmo.diary.app.view.SelectEmjPanel

internal class AnimatorEndHandler(private val `object`: Any, private val type: Int) :
    Animator.AnimatorListener {
    /**
     * Only types 0 and 1 act on cancel. Android also calls onAnimationEnd after a cancel, so the
     * panel is set to GONE twice, which leaves the same result.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            0 -> {
                (`object` as SaveEmjPanel).visibility = View.GONE
            }
            1 -> {
                (`object` as SelectEmjPanel).visibility = View.GONE
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                (`object` as SaveEmjPanel).visibility = View.GONE
            }
            1 -> {
                (`object` as SelectEmjPanel).visibility = View.GONE
            }
            2 -> {
                (`object` as DoodleTouchHandler).mView.setTransforming(false)
            }
            3 -> {
                val viewModel: TextEditorViewModel =
                    (`object` as CheckPwdActivity).viewModel
                // setLength(0) empties the existing buffer in place instead of replacing it.
                viewModel.textBuffer.setLength(0)
                viewModel.countState.value = 0
            }
            else -> {
                val viewModel: InputViewModel =
                    (`object` as SetPwdActivity).viewModel
                viewModel.counter.value = 0
                viewModel.mutableResult.value = PwdReset
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}
