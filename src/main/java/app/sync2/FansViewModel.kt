package app.sync2

import androidx.lifecycle.I_2
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.launch

class FansViewModel : BillingViewModel() {
    var fanList: List<*> = emptyList<Any>()
    val loadState = I_2(FanSyncState(0, 7))
    val stateLive = loadState
    val listLive = I_2<List<*>>()
    val listView = listLive

    fun startSync() {
        val current = loadState.d()
        // Repeat calls are ignored while a sync runs, and an empty list starts nothing.
        if (current != null && current.inProgress) return
        // The job works on a copy, so later changes to fanList do not affect it.
        val items = fanList.toList()
        if (items.isEmpty()) return
        loadState.j(FanSyncState(items.size, 2))
        viewModelScope.launch(block = FanSyncJob(items, this))
    }
}
