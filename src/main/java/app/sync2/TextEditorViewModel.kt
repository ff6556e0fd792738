package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

class TextEditorViewModel : BillingViewModel() {
    val textBuffer = StringBuilder()
    /**
     * Count starts at 0; message has no value until first set.
     */
    private val countState = MutableLiveData(0)
    val count: MutableLiveData<Int> = countState
    private val messageState = MutableLiveData<String>()
    val message: MutableLiveData<String> = messageState
}
