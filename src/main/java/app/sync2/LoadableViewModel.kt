package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoadableViewModel : BillingViewModel() {
    val loading: MutableLiveData<List<Any?>> = MutableLiveData(emptyList())
    /**
     * This is the same LiveData object as loading, so both names always hold one list.
     */
    val loadedItems: MutableLiveData<List<Any?>> = loading
    /** The activity entries of the place last loaded. */
    val activityList: MutableLiveData<List<Any?>> = loading

    private var dataView = false

    /** While set, loadData starts nothing (a load is under way). */
    var isLoading: Boolean
        get() = dataView
        set(value) {
            dataView = value
        }

    /** The loaded list (the same holder as [loading]). */
    val dataState: MutableLiveData<List<Any?>> get() = loading
    private var loadJob: Job? = null

    fun loadData(key: Any?) {
        if (dataView) return
        val job = loadJob
        // While a load is still active, further calls are ignored. A finished or absent job allows
        // a new load.
        if (job != null && job.isActive) return

        loadJob = viewModelScope.launch { ALoadDataAction(key, this@LoadableViewModel).invoke() }
    }
}
