package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.net.result.EMPal

class LoadingViewModel2 : BillingViewModel() {

    /** The pal shown on the extract result screen. */
    val palLiveData = MutableLiveData<EMPal?>()
    /** Any value posted here closes the extract result screen. */
    val extractResult = MutableLiveData<Any>()

    val newLocalModel = MutableLiveData<Any?>()
    /**
     * Starts false so observers receive a value at once.
     */
    val data = MutableLiveData(false)

    init {
        MutableLiveData<Any>()
    }
}
