/*
 * Holds the gallery's filter settings and exposes placed-item content through LiveData. It fills
 * that content from the diary repository in a coroutine tied to the view model's lifetime, and
 * sends failures to the inherited error reporting.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import entity.PlacementFilter
import app.base.BillingViewModel
import app.net.result.PWPlacedItem
import app.diary.draft.DiaryRepository
import androidx.lifecycle.viewModelScope
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.launch

class GalleryViewModel : BillingViewModel() {
    var filterMode: PlacementFilter = PlacementFilter.ALL
    var filterName: String? = "all"
    val repository = DiaryRepository(11, 0.toByte())
    val itemsData: MutableLiveData<Any?> = MutableLiveData()
    /**
     * items is the same object as itemsData, and loading the same as loadingData, so observers of
     * either name see identical updates.
     */
    val items: MutableLiveData<Any?> = itemsData
    val loadingData: MutableLiveData<Any?> = MutableLiveData()
    val loading: MutableLiveData<Any?> = loadingData
    var pendingItems: List<PWPlacedItem>? = null

    /** Loads the text of placed item [id] into [items]; a failure is shown as an error message. */
    fun loadData(id: String) {
        viewModelScope.launch {
            // Only an Ok result changes items; both failure kinds go to postError, and an
            // exception without a message posts null.
            when (val result = repository.fetchItemContent(id)) {
                is Ok -> itemsData.value = result.data
                is BizError -> postError(result.msg)
                is ExceptionResult -> postError(result.exception.message)
            }
        }
    }
}
