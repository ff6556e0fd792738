/*
 * Starts an EntryLoadTask from refresh, unless a countdown is already running.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.launch

class VerificationViewModel : BillingViewModel() {

    var hasLoaded: Boolean = false
    val diaries = MutableLiveData<Any?>()
    val loading = MutableLiveData(false)
    val items = MutableLiveData(emptyList<app.net.result.PlantedFlower>())
    val countingDown = MutableLiveData(false)
    val codeSent = MutableLiveData(false)

    fun refresh() {
        // Calls made while countingDown is true are ignored. This class itself never sets
        // countingDown back to false.
        if (countingDown.value == true) {
            return
        }
        this.billingClient.updateSelection(false)
        this.countingDown.value = true
        // codeSent is cleared before each new load starts.
        codeSent.value = false
        viewModelScope.launch {
            EntryLoadTask(this@VerificationViewModel).run()
        }
    }
}
