package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import java.util.ArrayList

class PagedViewModel : BillingViewModel() {
    val liveResults: MutableLiveData<Any?> = MutableLiveData()
    /**
     * This is the same instance as liveResults, so both names observe one value.
     */
    val observedResults: MutableLiveData<Any?> = liveResults
    val results: java.util.ArrayList<Any?> = ArrayList()
    var keyword: String = ""
    var page: Int = 1
}
