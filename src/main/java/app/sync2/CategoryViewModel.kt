package app.sync2

import app.net.result.PalWorldItem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.draft.DiaryRepository
import app.net.result.CategoryFilter
import kotlinx.coroutines.launch
import app.net.result.Wallet

class CategoryViewModel : BillingViewModel() {

    val items = MutableLiveData<app.net.result.PalWorldItemList?>()

    private val repository = DiaryRepository(11, 0)

    var category: CategoryFilter = CategoryFilter.ALL

    var page = 1
    val pageSize = 21
    private var loading = false
    var lastPage = 0
    var query: String? = null

    val error = MutableLiveData<String?>()
    val success = MutableLiveData<String?>()
    val complete = MutableLiveData<Boolean?>()

    val loadingMore = MutableLiveData<Boolean>()

    val refreshing = MutableLiveData<Boolean>()

    /** The list's load state (shown while the first page loads, then empty / ready / error). */
    val loadState = SearchStateHolder()

    /** The items of the page list shown so far (the list MoodListLoader posts). */
    val errorLive = MutableLiveData<List<PalWorldItem>>()

    /** The outcome of the last item purchase (what SubmitEmoticonRequestTask posts). */
    val submitResult = MutableLiveData<PalStoreBuyResult?>()

    /** reset 为 true 时重置并请求第一页，否则加载更多 */
    fun loadCategory(category: CategoryFilter, reset: Boolean) {
        // Only a reset stores category and rewinds page to 1. The two flags tell the UI which
        // indicator to show.
        if (reset) {
            page = 1
            this.category = category
            // Setting value directly requires the main thread, so loadCategory must be called from
            // it.
            refreshing.value = true
        } else {
            loadingMore.value = true
        }

        viewModelScope.launch {
            loadCategoryItems(category, reset)
        }
    }

    /** Reloads the wallet and the first page of the current category (the store's open, return and purchase). */
    fun loadNextPage() {
        viewModelScope.launch { loadWallet() }
        viewModelScope.launch {
            loadNextPageItems()
        }
    }

    /** The wallet shown in the store's header. */
    val data = MutableLiveData<Wallet>()

    private suspend fun loadWallet() = SendRequestCoroutine(this).run()

    /** The store's network repository; item purchases go through it. */
    val emoticonRepository: DiaryRepository get() = repository

    /** Set while an item purchase is on its way. */
    var isSubmitting = false

    val loadingMoreLive: MutableLiveData<Boolean> get() = loadingMore

    /** Whether more pages are left (what [MoodListLoader] posts to [complete]). */
    val successLive: MutableLiveData<Boolean?> get() = complete

    private suspend fun loadCategoryItems(category: CategoryFilter, reset: Boolean) = MoodListLoader(category, this, reset)()

    private suspend fun loadNextPageItems() {
        page = 1
        MoodListLoader(category, this, true)()
    }
}
