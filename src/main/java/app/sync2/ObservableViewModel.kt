package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

class ObservableViewModel : BillingViewModel() {

    private val _items = MutableLiveData<Any?>()
    val items: LiveData<Any?> get() = _items

    /**
     * Unlike items and status, events is exposed as mutable, so callers can set it directly.
     */
    val events = MutableLiveData<Any?>()

    private val _status = MutableLiveData<Any?>()
    val status: LiveData<Any?> get() = _status
}
