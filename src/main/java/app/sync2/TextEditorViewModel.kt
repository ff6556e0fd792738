package app.sync2

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.AppBootstrap
import app.base.BillingViewModel

class TextEditorViewModel : BillingViewModel() {
    val textBuffer = StringBuilder()

    /**
     * Count starts at 0; message has no value until first set.
     */
    val countState = MutableLiveData(0)
    val count: MutableLiveData<Int> = countState
    private val messageState = MutableLiveData<String>()
    val message: MutableLiveData<String> = messageState

    /** One digit of the 4-digit passcode; the fourth checks it against the stored "set_pwd". */
    fun inputAction(activity: Activity, digit: Int, startCheck: Boolean) {
        if (textBuffer.length >= 4) return
        textBuffer.append(digit)
        countState.value = textBuffer.length
        if (textBuffer.length < 4) return
        if (textBuffer.toString() == AppBootstrap.getString2("set_pwd", "")) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            // A wrong code is dropped whole; the message drives the error feedback.
            textBuffer.setLength(0)
            countState.value = 0
            messageState.value = "passcode_mismatch"
        }
    }

    fun deleteAction() {
        if (textBuffer.isNotEmpty()) {
            textBuffer.deleteCharAt(textBuffer.length - 1)
            countState.value = textBuffer.length
        }
    }

    /** The keypad's mode key: starts the entry over. */
    fun checkPwdActionMode() {
        textBuffer.setLength(0)
        countState.value = 0
    }
}
