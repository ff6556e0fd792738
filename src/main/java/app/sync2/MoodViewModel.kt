package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import java.util.LinkedHashSet
import kotlinx.coroutines.launch

/**
 * Tracks paging, selection and results for the mood list and the selected entry.
 */
class MoodViewModel : BillingViewModel() {
    var isLoading = false
    var hasMore = false
    var page = 0
    var selectedId: String? = null
    var ended = false
    val mutableStatus = MutableLiveData<ShareStatus?>()
    val status: LiveData<ShareStatus?> = mutableStatus
    val mutableError = MutableLiveData<ErrorCategory?>(null)
    val error: LiveData<ErrorCategory?> = mutableError
    val mutableItems = MutableLiveData<List<Entry>?>()
    val items: LiveData<List<Entry>?> = mutableItems
    val repository = SearchStateHolder()
    var filterMode = 1
    val mutableDetail = MutableLiveData<SearchFilterState?>(null)
    val mutableCount = MutableLiveData<Int?>()
    val count: LiveData<Int?> = mutableCount
    /**
     * LinkedHashSet keeps ids unique and in insertion order.
     */
    val selectedIds = LinkedHashSet<String>()
    /** Comment id to scroll to once the list has it; cleared after the scroll. */
    val pendingTarget = MutableLiveData<String?>(null)

    /** Starts the request for the entry with [emmoId]. */
    fun fetchEntry(emmoId: String) {
        viewModelScope.launch { FetchEmoticonDetailJob(this@MoodViewModel, emmoId)() }
    }

    /** Loads the current page for [emmoId], or invokes [callback] right away while a load is running. */
    fun runExclusive(emmoId: String, callback: () -> Unit) {
        // While a load runs, no second load starts; the callback just runs at once.
        if (isLoading) {
            callback.invoke()
        } else {
            // In filter mode 1 the selection is cleared before each load.
            if (filterMode == 1) {
                repository.updateSelection(false)
            }
            // Set before launching, so a call made while this load runs takes the early branch.
            isLoading = true
            // the page is taken before the coroutine starts
            val currentPage = page
            // The load uses the page as it was at the call, even if page changes later.
            viewModelScope.launch { CommentPageLoader(this@MoodViewModel, currentPage, callback, emmoId)() }
        }
    }
}
