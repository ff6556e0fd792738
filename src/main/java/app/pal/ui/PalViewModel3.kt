package app.pal.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

class PalViewModel3 : BillingViewModel() {
    val mutableLiveData = MutableLiveData<Any?>()
    /**
     * Read-only view for observers; values are only written through mutableLiveData.
     */
    val liveData: LiveData<Any?> = mutableLiveData
}
