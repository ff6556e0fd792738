/*
 * Holds private LiveData for two lists, a nullable purchase result, a count and an index starting
 * at 0, and two flags starting false; onRefresh does nothing.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

class LoadingViewModel : BillingViewModel() {

    private val _elsaAssets = MutableLiveData<List<Any>>()

    private val _elsaLog = MutableLiveData<List<Any>>()

    private val _purchaseResult = MutableLiveData<Any?>()

    private val _count = MutableLiveData(0)
    private val _index = MutableLiveData(0)

    private val _isLoading = MutableLiveData(false)
    private val _someBooleanFlag = MutableLiveData(false)

    fun onRefresh() {
        // no-op
    }
}
