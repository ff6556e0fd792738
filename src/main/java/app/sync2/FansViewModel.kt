package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.launch

class FansViewModel : BillingViewModel() {
    var fanList: List<*> = emptyList<Any>()
    val loadState = MutableLiveData(FanProgress())
    val stateLive = loadState
    val listLive = MutableLiveData<List<*>>()
    val listView = listLive
    /** Counts of a finished save, cleared (null) once shown. */
    val saveResult = MutableLiveData<CountPair?>()

    fun startSync() {
        val current = loadState.value
        // Repeat calls are ignored while a sync runs, and an empty list starts nothing.
        if (current != null && current.active) return
        // The job works on a copy, so later changes to fanList do not affect it.
        val items = fanList.toList()
        if (items.isEmpty()) return
        loadState.setValue(FanProgress(0, items.size, true))
        viewModelScope.launch(block = FanSyncJob(items, this))
    }
}

/** Progress of saving the promotion materials: [done] of [total] saved, [active] while saving runs. */
data class FanProgress(val done: Int = 0, val total: Int = 0, val active: Boolean = false)

/** Result of a save run: [first] and [second] are the two kinds of saved material counted apart. */
data class CountPair(val first: Int, val second: Int)
