package app.sync2

import androidx.lifecycle.I_2
import app.base.BillingViewModel

class SharedLiveDataViewModel : BillingViewModel() {

    private val _diaryLiveData = I_2<Any>()
    /**
     * Same instance as the private field, so holders of this reference can post to it too.
     */
    val diaryLiveData: I_2<Any> = _diaryLiveData

}
