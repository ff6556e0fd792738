/*
 * Holds a keypad text entry in a StringBuilder and mirrors its length in countState after each
 * change.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

class TextEditorViewModel : BillingViewModel() {
    val textBuffer = StringBuilder()

    val countState = MutableLiveData(0)
    val count: MutableLiveData<Int> = countState
    val messageState = MutableLiveData<Boolean>()
    val message: MutableLiveData<Boolean> = messageState

    fun deleteAction() {
        // Deleting on an empty buffer does nothing and leaves the count unchanged.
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
