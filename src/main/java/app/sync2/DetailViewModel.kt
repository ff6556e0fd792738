package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.net.result.StickerCategory
import kotlinx.coroutines.launch
import analytics.DiaryNetworkService

class DetailViewModel : BillingViewModel() {

    var keyword = ""

    var inProgress = false

    val repository = DiaryNetworkService()

    /**
     * Insertion-ordered cache. Each category keeps its holder once created.
     */
    val categoryCache = linkedMapOf<StickerCategory, SearchStateHolder>()

    val errorLive = MutableLiveData<Any>()

    val toastLive = MutableLiveData<Any>()

    /**
     * Starts as an empty list rather than null.
     */
    val loadingLive = MutableLiveData<List<Any>>(emptyList())

    val resultLive = MutableLiveData<Any>()

    val categoryStoreLive = MutableLiveData(false)

    val favoriteLive = MutableLiveData<Any>()

    val sortLive = MutableLiveData<Any>()

    val filterLive = MutableLiveData<Any>()

    val selectionLive = MutableLiveData<Any>()

    val enabledLive = MutableLiveData(false)

    val visibleLive = MutableLiveData(false)

    val countLive = MutableLiveData<Any>()

    /** The user's gems and crystals, null until loaded. */
    val walletLive = MutableLiveData<app.net.result.Wallet?>()

    fun getCategoryStore(category: StickerCategory): SearchStateHolder {
        // Creates the holder on first request and returns the same instance afterwards.
        return categoryCache.getOrPut(category) { SearchStateHolder() }
    }

    fun loadCategory(category: StickerCategory) {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            loadCategoryData(this@DetailViewModel, category)
        }
    }

    /** The stickers of the group on the store detail screen. */
    val itemsLive = MutableLiveData<List<app.net.result.StickerStoreItem>>()

    /** Loads the stickers of group [groupId] into itemsLive; billingClient follows the request. */
    fun loadGroup(groupId: String) {
        viewModelScope.launch {
            billingClient.updateSelection(false)
            val result = repository.fetchStickersByGroup(groupId)
            billingClient.handleResponse(result) { (it as? app.net.result.StickerStoreItemsWrapper)?.list.isNullOrEmpty() }
            if (result is emmo.diary.app.network.Ok) {
                itemsLive.value = (result.data as app.net.result.StickerStoreItemsWrapper).list
            }
        }
    }

    /** Adds the owned [group]'s stickers ([entries], or all of them when empty) to the user's packs. */
    fun syncData(entries: List<app.net.result.StickerStoreItem>, group: app.net.result.StickerStoreGroup) {
        viewModelScope.launch { SubmitEntriesAction(entries, this@DetailViewModel, group)() }
    }

    fun refresh() {
        viewModelScope.launch {
            refreshData(this@DetailViewModel)
        }
    }

    /** Redeems [code] from the store's redeem dialog, as the function reference `viewModel::redeemCode` runs it (CallbackAdapter kind 1: submitting state, SubmitCodeCoroutine, the outcome to countLive). */
    fun redeemCode(code: String) {
        app.diary.ui.CallbackAdapter(1, this, DetailViewModel::class.java, "redeemCode", "redeemCode(Ljava/lang/String;)V", 0, 1).invoke(code)
    }
}

/** Reloads the user's wallet into [vm]'s walletLive; a failure goes to errorLive. */
internal suspend fun refreshData(vm: DetailViewModel) {
    val result = emmo.diary.app.network.NetworkResult.create {
        emmo.diary.app.network.ApiClient.retrofit.create(emmo.diary.app.network.EmmoDiaryApi::class.java)
            .getWalletInfo(app.net.params.BaseParams())
    }
    when (result) {
        is emmo.diary.app.network.Ok -> vm.walletLive.value = result.data as app.net.result.Wallet?
        is emmo.diary.app.network.BizError -> vm.errorLive.value = result.msg
        else -> Unit
    }
}

/** Loads the first page of [category]'s sticker store into its holder and loadingLive; a server error goes to errorLive. */
internal suspend fun loadCategoryData(vm: DetailViewModel, category: StickerCategory) {
    vm.categoryStoreLive.value = true
    val holder = vm.getCategoryStore(category)
    holder.updateSelection(false)
    val result = vm.repository.fetchStickerPage(category, 1)
    holder.handleResponse(result) { (it as? app.net.result.StickerStorePageWrapper)?.list?.records.isNullOrEmpty() }
    when (result) {
        is emmo.diary.app.network.Ok -> {
            val records = (result.data as app.net.result.StickerStorePageWrapper).list.records
            vm.loadingLive.value = records
            // The store's pages read the groups from resultLive, one list per category.
            vm.resultLive.value = (vm.resultLive.value as? Map<*, *>).orEmpty() + (category to records)
        }
        is emmo.diary.app.network.BizError -> vm.errorLive.value = result.msg
        else -> Unit
    }
    vm.categoryStoreLive.value = false
}
