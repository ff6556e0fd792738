package emmo.diary.app.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * EMMOActivity that asks for the passcode again when the app comes back from the background: with a
 * passcode stored under "set_pwd" (SetPwdActivity), CheckPwdActivity opens in "start_check" mode,
 * which cannot be left without the passcode.
 */
abstract class EMMOUnlockActivity : EMMOActivity() {

    override fun onStart() {
        super.onStart()
        if (sStarted++ == 0) {
            if (sBackground && !TextUtils.isEmpty(getString("set_pwd", ""))) {
                sChecking = true
                switchActivity(CheckPwdActivity::class.java, Bundle().apply { putBoolean("start_check", true) })
            } else {
                // Back from the passcode screen, unlocked.
                sChecking = false
            }
            sBackground = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving for the passcode screen is not going to the background.
        if (--sStarted == 0 && !isChangingConfigurations && !sChecking) sBackground = true
    }

    /** Focuses [view] and keeps the soft keyboard open for this window. */
    fun showSoftInputFromWindowNow(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /** Opens the keyboard on [view] once the block it sits in has been shown (after its animation). */
    fun showSoftInputFromWindowDelay(view: View) {
        view.postDelayed({
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.requestFocus()
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
        }, 300)
    }

    /** Closes the soft keyboard that [view] opened. */
    fun hideSoftInputFromWindow(view: View) {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private companion object {
        var sStarted = 0
        var sBackground = false
        var sChecking = false
    }
}
