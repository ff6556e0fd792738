/*
 * Handles set-password screen events through one Function1 whose constructor type picks the
 * branch. Type 0 closes the screen, type 1 deletes one digit, and type 2 redraws the dots for a
 * count; any other type reacts to a PasswordEvent. Backspace edits inputBuffer while the stage is
 * INPUT_NEW and outputBuffer otherwise, then publishes the new length to counter. A mismatch
 * vibrates when enabled and shakes the input row, and success returns RESULT_OK.
 */
package activityaction

import android.os.Vibrator
import app.AppBootstrap
import app.binding.DetailFormBinding
import emmo.diary.app.activity.setting.SetPwdActivity
import app.diary.ui.AnimatorEndHandler
import app.sync2.InputViewModel
import app.sync2.PasswordEvent
import app.sync2.PasswordStage
import app.sync2.PwdInvalid
import app.sync2.PwdMismatch
import app.sync2.PwdReset
import app.sync2.PwdSuccess
import emmo.diary.app.R

class SetPwdListener(
    private val activity: SetPwdActivity,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(v: Any?) {
        when (type) {
            0 -> (v as android.view.View).let { activity.finish() }
            1 -> (v as android.view.View).let {
                (activity.viewModel as InputViewModel).let { vm ->
                    val buffer = if (vm.inputStatus.value == PasswordStage.INPUT_NEW)
                        vm.inputBuffer else vm.outputBuffer
                    // On an empty buffer nothing is deleted and counter keeps its value.
                    if (buffer.isNotEmpty()) {
                        buffer.deleteCharAt(buffer.length - 1)
                        vm.counter.value = buffer.length
                    }
                }
            }
            // Example: with four fields and a count of 2, fields 0 and 1 show iconResId and fields
            // 2 and 3 show check_pwd_icon.
            2 -> (v as Int).let {
                activity.pwdFields.forEachIndexed { idx, field ->
                    field.setImageResource(
                        if (idx < it) activity.iconResId else R.mipmap.check_pwd_icon
                    )
                }
            }
            else -> (v as PasswordEvent).let {
                when (it) {
                    is PwdInvalid -> (activity.bindingHolder.binding as DetailFormBinding).hintText.setText(
                        R.string.set_pwd
                    )
                    is PwdReset -> activity.pwdFields.forEach { field ->
                        field.setImageResource(R.mipmap.check_pwd_icon)
                    }
                    is PwdMismatch -> {
                        if (AppBootstrap.vibrateEnabled) {
                            val vibrator = activity.getSystemService(android.content.Context.VIBRATOR_SERVICE) as Vibrator
                            if (vibrator.hasVibrator()) {
                                // Waits 100 ms, then two 100 ms pulses with a 100 ms gap; repeat
                                // index -1 plays the pattern once.
                                vibrator.vibrate(longArrayOf(100L, 100L, 100L, 100L), -1)
                            }
                        }
                        // Shake the input row
                        android.animation.ObjectAnimator.ofFloat(
                            (activity.bindingHolder.binding as DetailFormBinding).panelRight, "translationX",
                            -50f, 50f, -50f, 0f
                        ).also { animator ->
                            animator.duration = 400
                            // panelRight swings 50 px left, right, left, then back to 0 within 400
                            // ms.
                            android.animation.AnimatorSet().apply {
                                play(animator)
                                addListener(
                                    AnimatorEndHandler(activity, 4)
                                )
                            }.start()
                        }
                    }
                    is PwdSuccess -> {
                        activity.setResult(android.app.Activity.RESULT_OK)
                        activity.finish()
                    }
                }
            }
        }
    }
}
