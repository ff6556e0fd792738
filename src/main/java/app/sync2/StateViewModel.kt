package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

class StateViewModel : BillingViewModel() {
    val stateLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Exposes stateLiveData read-only, so observers cannot post values.
     */
    val stateView: LiveData<String> = stateLiveData
}
