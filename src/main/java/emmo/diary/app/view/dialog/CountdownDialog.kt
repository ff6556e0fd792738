/*
 * Dialog whose close button stays disabled while a countdown runs. Something outside this file
 * must assign timer and call updateButton with the seconds left; here the timer is only cancelled.
 * The dismissal path is guarded by the paused and dismissed flags.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.LinearLayout
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.ThreeTextBinding
import app.util2.CommonUtils
import emmo.diary.app.R

class CountdownDialog(context: Context?, attrs: AttributeSet?) : BeautyDialogView<ThreeTextBinding>(context, attrs) {
    var timer: CountDownTimer? = null
    var paused: Boolean = false
    var upgradeLogin: Boolean = false
    var dismissed: Boolean = false

    override fun dismiss() {
        // While paused, dismiss calls are ignored. The dismissed flag makes the close work run at
        // most once.
        if (this.paused) {
            return
        } else if (!this.dismissed) {
            this.dismissed = true
            this.timer?.cancel()
            if (this.upgradeLogin) {
                // When upgradeLogin is set, closing the dialog records this confirmation flag.
                AppBootstrap.putBoolean2("login_upgrade_confirmed_v2", true)
            }
            super.dismiss()
        }
    }

    override fun setupContent() {
        binding.thirdText.setText(R.string.wait_text)
        // The only button here is handled by DialogClickHandler with code 6.
        CommonUtils.setClickAction(binding.firstText, DialogClickHandler(this, 6))
        (binding.firstText.getLayoutParams() as LinearLayout.LayoutParams).setMarginStart(0)
    }

    fun updateButton(seconds: Int) {
        // With 3 seconds left the button is disabled, drawn at 0.45 alpha, and shows the close
        // label formatted with 3. At 0 it is enabled, fully opaque, and shows the plain close
        // label.
        binding.firstText.setEnabled(seconds == 0)
        binding.firstText.setAlpha(if (seconds == 0) 1.0f else 0.45f)
        binding.firstText.setText(if (seconds == 0) getContext().getString(R.string.close) else getContext().getString(R.string.countdown_format, getContext().getString(R.string.close), Integer.valueOf(seconds)))
    }

    /**
     * Stops the timer and drops the callback when the view leaves the window, so no tick reaches a
     * detached dialog.
     */
    override fun onDetachedFromWindow() {
        this.timer?.cancel()
        this.timer = null
        this.callback.remove()
        super.onDetachedFromWindow()
    }

    companion object {
        const val ID: Int = 0
    }

}
