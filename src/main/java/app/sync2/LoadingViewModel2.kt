package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

class LoadingViewModel2 : BillingViewModel() {

    val newLocalModel = MutableLiveData<Data>()
    /**
     * Starts false so observers receive a value at once.
     */
    val data = MutableLiveData(false)

    init {
        MutableLiveData<Any>()
    }
}
