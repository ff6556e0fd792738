package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The diary list screen's state: all undeleted diaries by date, and the months they fall in. */
class StatusViewModel2 : BillingViewModel() {

    val searchState = SearchStateHolder()

    val loadingLive = MutableLiveData<List<Diary>>()
    val loadingLiveAlias: LiveData<List<Diary>> = loadingLive

    var actionState = MonthIndex(emptyList())

    private var loadJob: Job? = null

    /** Reloads the list; a load still running is cancelled first. */
    fun initData() {
        loadJob?.cancel()
        // On the main thread: the loader sets the search state's LiveData.
        loadJob = viewModelScope.launch { DiaryIdsLoader(this@StatusViewModel2).load() }
    }

    fun reload() = initData()

    fun startAction() = initData()
}
