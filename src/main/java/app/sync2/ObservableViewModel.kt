package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ObservableViewModel : BillingViewModel() {

    private val _items = MutableLiveData<Any?>()
    val items: LiveData<Any?> get() = _items
    internal val mutableItems: MutableLiveData<Any?> get() = _items
    /** Message of the last failed product request; null while loading or after success. */
    val mutableError = MutableLiveData<String?>()

    /**
     * Unlike items and status, events is exposed as mutable, so callers can set it directly.
     */
    val events = MutableLiveData<Any?>()

    private val _status = MutableLiveData<Any?>()
    val status: LiveData<Any?> get() = _status
    internal val mutableStatus: MutableLiveData<Any?> get() = _status

    /** Loads the VIP member products into items (NetworkFetchJob). */
    fun fetchMemberProducts() {
        viewModelScope.launch { NetworkFetchJob(this@ObservableViewModel).run() }
    }
}
