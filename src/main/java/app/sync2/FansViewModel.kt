package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.launch

class FansViewModel : BillingViewModel() {
    var fanList: List<*> = emptyList<Any>()
    val loadState = MutableLiveData(FanSyncState(0, 7))
    val stateLive = loadState
    val listLive = MutableLiveData<List<*>>()
    val listView = listLive

    fun startSync() {
        val current = loadState.value
        // Repeat calls are ignored while a sync runs, and an empty list starts nothing.
        if (current != null && current.inProgress) return
        // The job works on a copy, so later changes to fanList do not affect it.
        val items = fanList.toList()
        if (items.isEmpty()) return
        loadState.setValue(FanSyncState(items.size, 2))
        viewModelScope.launch(block = FanSyncJob(items, this))
    }
}
