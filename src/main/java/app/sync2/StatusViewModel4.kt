package app.sync2

import app.diary.net2.NetDiaryItem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.EmjWork
import app.view.thumbnail.ProviderFactory
import app.util5.ImageUtils
import kotlinx.coroutines.launch

class StatusViewModel4 : BillingViewModel() {
    val state = MutableLiveData<Any>()

    init {
        // This runs before page is initialized, so anything reading page during this call sees 0.
        ImageUtils.handleRecyclerViewResult(this, state)
    }

    var page = 1

    /** The page to load next, as the list job calls it. */
    var version: Int
        get() = page
        set(value) {
            page = value
        }
    val searchState get() = billingClient
    val mutableState get() = state

    fun launchWith(callback: () -> Unit) {
        viewModelScope.launch {
            TagLoadTask(this@StatusViewModel4, callback).run()
        }
    }

    /** Likes or unlikes [work] by its current flag (ToggleLikeJob). */
    fun toggleWorkLike(work: EmjWork, callback: ProviderFactory) {
        viewModelScope.launch { ToggleLikeJob(this@StatusViewModel4, work, callback).run() }
    }

    /** Likes ([liked]) or unlikes the listed diary [diaryId]; the list is published again on success. */
    fun toggleDiaryLike(diary: NetDiaryItem, liked: Boolean, callback: ProviderFactory, diaryId: String) {
        viewModelScope.launch(block = ToggleUpdater(this, diary, liked, diaryId) { state.value = state.value })
    }
}
