/*
 * Exposes a single untyped diary LiveData through a public field. That field is the same instance
 * as the private one.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

class SharedLiveDataViewModel : BillingViewModel() {

    private val _diaryLiveData = MutableLiveData<Any>()
    val diaryLiveData: MutableLiveData<Any> = _diaryLiveData

}
