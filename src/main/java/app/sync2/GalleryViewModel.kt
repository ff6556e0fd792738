package app.sync2

import androidx.lifecycle.MutableLiveData
import app.net.result.FilterMode
import app.base.BillingViewModel
import app.diary.draft.DiaryRepository

class GalleryViewModel : BillingViewModel() {
    var filterMode: FilterMode = FilterMode.ALL
    var filterName: String? = "all"
    val repository = DiaryRepository(11, 0.toByte())
    val itemsData: MutableLiveData<Any?> = MutableLiveData()
    /**
     * Each public field is the same object as its backing one, so posting to either reaches all
     * observers.
     */
    val items: MutableLiveData<Any?> = itemsData
    val loadingData: MutableLiveData<Any?> = MutableLiveData()
    val loading: MutableLiveData<Any?> = loadingData
    var pendingItems: List<Any>? = null
}
