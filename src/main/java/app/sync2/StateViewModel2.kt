package app.sync2

import app.util5.ImageUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.EmjWork
import app.diary.net2.NetDiaryItem
import app.view.thumbnail.ProviderFactory
import kotlinx.coroutines.launch

class StateViewModel2 : BillingViewModel() {
    val mutableTitle = MutableLiveData<MutableList<app.content.AssetRef>?>()
    val title: LiveData<MutableList<app.content.AssetRef>?> = mutableTitle

    init {
        ImageUtils.handleRecyclerViewResult(this, mutableTitle)
    }

    /**
     * Paging starts at 1 and the query starts empty.
     */
    var pageIndex = 1
    var query: String = ""

    /** Launches the shared sync load path. */
    fun launchTask(callback: () -> Unit) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { LoadListCoroutine(this@StateViewModel2, callback)() }
    }

    /** Likes or unlikes [work] by its current flag (SyncTask). */
    fun toggleWorkLike(work: EmjWork, callback: ProviderFactory) {
        viewModelScope.launch { SyncTask(this@StateViewModel2, work, callback)() }
    }

    /** Sets the like of [diary] to [liked] on the server (FlagUpdateJob). */
    fun toggleDiaryLike(diary: NetDiaryItem, liked: Boolean, callback: ProviderFactory, diaryId: String) {
        viewModelScope.launch { FlagUpdateJob(this@StateViewModel2, diary, liked, callback, diaryId)() }
    }
}
