package app.pal.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.net.result.PWWorld

class PalViewModel2: BillingViewModel() {
    /**
     * Written only through this property; observers get the read-only liveData. It reads null
     * until something is posted.
     */
    internal val mutableLiveData = MutableLiveData<PWWorld?>()

    internal val liveData: LiveData<PWWorld?> = mutableLiveData

}
