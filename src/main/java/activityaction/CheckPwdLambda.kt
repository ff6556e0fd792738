/*
 * Handles the events of the password check screen, chosen by kind: closing it, deleting the last
 * entered digit, redrawing the digit indicators from the entered length, and reacting to a check
 * result. A correct result may launch the splash screen once and then finishes with RESULT_OK; a
 * wrong one vibrates and shakes the bottom layout.
 */
package activityaction

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import app.binding.RelativeRowBinding
import app.diary.ui.AnimatorEndHandler
import app.sync2.TextEditorViewModel
import emmo.diary.app.activity.advert.ForegroundSplashActivity
import emmo.diary.app.activity.setting.CheckPwdActivity
import emmo.diary.app.R

class CheckPwdLambda(private val activity: CheckPwdActivity, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.vibrateFeedback()
                val viewModel = activity.viewModel as TextEditorViewModel
                val pwdBuffer = viewModel.textBuffer
                // A deletion happens only when the buffer has characters, and the new length is
                // written to countState; for example, a buffer of three characters drops to two
                // and 2 is posted.
                if (pwdBuffer.length > 0) {
                    val idx = pwdBuffer.length - 1
                    viewModel.countState.value = pwdBuffer.deleteCharAt(idx).length
                }
            }
            2 -> {
                val lengthPWD = value as Int
                val digitViews = activity.digitViews
                var i = 0
                val size = digitViews.size
                // Indicators before the entered length show the activity's random style icon and
                // the rest show the empty icon; with length 2 and four views, indices 0 and 1 are
                // filled.
                while (i < size) {
                    val index = i++
                    val iv = digitViews[index]
                    if (index < lengthPWD) {
                        iv.setImageResource(activity.randomStyleId)
                    } else {
                        iv.setImageResource(R.mipmap.check_pwd_icon)
                    }
                }
            }
            else -> {
                val isCorrect = value as Boolean
                if (isCorrect) {
                    // Nothing happens once the activity is finishing or destroyed.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        if (activity.intent.getBooleanExtra("show_splash_after_unlock", false)) {
                            // The extra is removed before launching, so the splash starts at most
                            // once per intent, and it is skipped when ForegroundSplashActivity
                            // reports itself active.
                            activity.intent.removeExtra("show_splash_after_unlock")
                            if (!ForegroundSplashActivity.active) {
                                Intent(activity, ForegroundSplashActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                }.also(activity::startActivity)
                            }
                        }
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                } else {
                    activity.vibrateFeedback()
                    // The shake moves the layout to -50, 50, -50 and back to 0 over 400 ms, and
                    // the end listener is attached after start().
                    ObjectAnimator.ofFloat((activity.bindingHolder.binding as RelativeRowBinding).bottomLayout, "translationX", *floatArrayOf(-50.0f, 50.0f, -50.0f, 0.0f)).apply {
                        setDuration(400L)
                    }.let { anim ->
                        AnimatorSet().apply {
                            play(anim)
                        }.also {
                            it.start()
                        }.also { animSet ->
                            animSet.addListener(AnimatorEndHandler(activity, 3))
                        }
                    }
                }
            }
        }
        return Unit
    }
}
