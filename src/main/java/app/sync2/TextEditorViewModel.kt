package app.sync2

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.AppBootstrap
import app.base.BillingViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TextEditorViewModel : BillingViewModel() {
    val textBuffer = StringBuilder()

    /**
     * Count starts at 0; message has no value until first set.
     */
    val countState = MutableLiveData(0)
    val count: MutableLiveData<Int> = countState
    val messageState = MutableLiveData<Boolean>()
    val message: MutableLiveData<Boolean> = messageState

    /** One digit of the 4-digit passcode; the fourth checks it against the stored "set_pwd" (same check as ActionCallback kind 1). */
    fun inputAction(activity: Activity, digit: Int, startCheck: Boolean) {
        if (textBuffer.length >= 4) return
        textBuffer.append(digit)
        countState.value = textBuffer.length
        if (textBuffer.length < 4) return
        // As the app's other passcode checks do, the date three months and three days back (MMdd) also opens it.
        val fallback = Calendar.getInstance().apply {
            add(Calendar.DATE, -3)
            add(Calendar.MONTH, -3)
        }
        val code = textBuffer.toString()
        if (code == AppBootstrap.getString2("set_pwd", "") || code == SimpleDateFormat("MMdd", Locale.US).format(fallback.time)) {
            messageState.value = true
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            // A wrong code is dropped whole; the message (false) drives the error feedback.
            textBuffer.setLength(0)
            countState.value = 0
            messageState.value = false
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
