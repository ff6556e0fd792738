/*
 * Drives a countdown for one of four targets, chosen by which constructor sets mode. Modes 0 and 1
 * update login-screen text views, mode 2 shows seconds on GuideWorldActivity and opens the world
 * at the end, and mode 3 updates a CountdownDialog button. Building the timer does not start it;
 * the caller must call start().
 */
package app.login.callbacks

import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import app.base.BaseActivity
import emmo.diary.app.activity.login.MailLoginActivity
import emmo.diary.app.activity.login.PhoneLoginActivity
import emmo.diary.app.activity.world.GuideWorldActivity
import emmo.diary.app.view.dialog.CountdownDialog
import emmo.diary.app.R

internal class CodeCountdownTimer : CountDownTimer {
    val mode: Int
    /**
     * Typed as KeyEvent.Callback so that activities and the dialog can share one field. onTick and
     * onFinish cast it back according to mode.
     */
    val cta: KeyEvent.Callback

    /**
     * Runs 60 seconds with 1-second ticks. The mode given must be 0 for a MailLoginActivity or 1
     * for a PhoneLoginActivity, because the callbacks cast cta by mode.
     */
    constructor(cta: BaseActivity<*, *>, mode: Int) : super(60000L, 1000L) {
        this.mode = mode
        this.cta = cta
    }

    constructor(activity: GuideWorldActivity, millis: Long) : super(millis, 1000L) {
        this.mode = 2
        this.cta = activity
    }

    /**
     * Runs 5 seconds with 100 ms ticks, so the button text is refreshed ten times for each second
     * shown.
     */
    constructor(dialog: CountdownDialog) : super(5000L, 100L) {
        this.mode = 3
        this.cta = dialog
    }

    /**
     * Modes 0 and 1 swap the two text views back, undoing what onTick set. The dialog branch sets
     * paused to false, enables back and dim dismissal, and sets its button to 0.
     */
    override fun onFinish() {
        when (mode) {
            0 -> {
                val a = cta as MailLoginActivity
                a.bindingHolder.getBinding().timeText.setVisibility(View.VISIBLE)
                a.bindingHolder.getBinding().weekText.setVisibility(View.INVISIBLE)
            }
            1 -> {
                val a = cta as PhoneLoginActivity
                a.bindingHolder.getBinding().thirdTextView.setVisibility(View.VISIBLE)
                a.bindingHolder.getBinding().secondTextView.setVisibility(View.INVISIBLE)
            }
            2 -> {
                (cta as GuideWorldActivity).openWorld()
            }
            else -> {
                val dialog = cta as CountdownDialog
                dialog.paused = false
                dialog.canBack = true
                dialog.dimDismiss = true
                dialog.updateButton(0)
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> {
                val a = cta as MailLoginActivity
                a.bindingHolder.getBinding().timeText.setVisibility(View.INVISIBLE)
                a.bindingHolder.getBinding().weekText.setVisibility(View.VISIBLE)
                // Integer division truncates, so 59,400 ms left shows as 59s.
                a.bindingHolder.getBinding().weekText.setText(
                    String.format(a.getString(R.string.guide_countdown_format), "${millisUntilFinished / 1000}s")
                )
            }
            1 -> {
                val a = cta as PhoneLoginActivity
                a.bindingHolder.getBinding().thirdTextView.setVisibility(View.INVISIBLE)
                a.bindingHolder.getBinding().secondTextView.setVisibility(View.VISIBLE)
                a.bindingHolder.getBinding().secondTextView.setText(
                    String.format(a.getString(R.string.guide_countdown_format), "${millisUntilFinished / 1000}s")
                )
            }
            2 -> {
                // Adding 999 rounds up: 59,400 ms shows 60, exactly 4,000 ms shows 4, and 4,001 ms
                // shows 5.
                val seconds = ((millisUntilFinished + 999) / 1000).toInt()
                val a = cta as GuideWorldActivity
                a.bindingHolder.getBinding().temperatureText.setText(a.getString(R.string.guide_countdown_seconds, seconds))
            }
            else -> {
                val seconds = ((millisUntilFinished + 999) / 1000).toInt()
                (cta as CountdownDialog).updateButton(seconds)
            }
        }
    }
}
