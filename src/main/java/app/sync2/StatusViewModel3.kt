package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

/** The privacy page's "no social" switch: [result] gets each toggle's outcome. */
class StatusViewModel3 : BillingViewModel() {
    val result = MutableLiveData<ToggleResult>()
    val statusLiveData: LiveData<ToggleResult> get() = result

    /** Shows the screen's loading dialog while a toggle runs. */
    fun beginLoading() {
        loadingStatus.value = true
    }

    fun endLoading() {
        loadingStatus.value = false
    }
}
