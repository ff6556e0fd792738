package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.diary.net3.DiaryRequests

class ListStateViewModel : BillingViewModel() {
    /**
     * items starts as an empty list, never null. selected starts unset.
     */
    val items = MutableLiveData<List<Any?>>(emptyList<Any>())
    val selected = MutableLiveData<Any?>()
    val keyedCache = DiaryRequests()
}
