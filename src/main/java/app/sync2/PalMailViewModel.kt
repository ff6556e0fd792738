package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.net.params.PalEmailDetailParams
import app.net.params.PalEmailListParams
import app.net.result.EMPal
import app.net.result.PalEmail
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkError
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The pal's letters (PalMessageActivity), page by page. Adapter positions count the pal header as
 * row 0, so a letter at index i is row i + 1 in [SearchViewModel.emailChanged] and [emailRemoved].
 */
class SearchViewModel : BillingViewModel() {

    /** The letters loaded so far and the paging position. */
    class Pager {
        val emails = MutableLiveData<List<PalEmail>>(emptyList())
        var page = 0
        var hasMore = true
    }

    val pager = Pager()
    /** The pal whose letters are listed; set once per view model. */
    val palData = MutableLiveData<EMPal?>()
    val hasUnread = MutableLiveData(false)
    /** The pal with its unread mark cleared, once the letters were read. */
    val palUpdated = MutableLiveData<EMPal>()
    val loading = MutableLiveData(false)
    val toast = MutableLiveData<String>()
    val empty = MutableLiveData(false)
    val scrollToTop = MutableLiveData(false)
    val emailChanged = MutableLiveData<Int>()
    val emailRemoved = MutableLiveData<Int>()
    val openEmail = MutableLiveData<PalEmail>()
    val closePage = MutableLiveData(false)
    val refreshAll = MutableLiveData<Unit>()
    private var loadJob: Job? = null
    /** The letter picked for an action: this page picks none, so it stays null and the header's actions run. */
    val selectedView = MutableLiveData<PalEmail?>()
    /** True while the first page reloads. */
    val refreshingView: MutableLiveData<Boolean> get() = loading

    /** The letters load as the page opens (the page keeps none); with unread mail the page asks again for the newest. */
    init {
        requestRefresh(true)
    }

    /** Loads the first page again ([first]) or the next one. */
    fun requestRefresh(first: Boolean) {
        if (loadJob?.isActive == true) {
            if (!first) return
            loadJob?.cancel()
        }
        if (!first && !pager.hasMore) return
        val page = if (first) 1 else pager.page + 1
        loading.value = first
        loadJob = viewModelScope.launch {
            val result = NetworkResult.create {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                    .getPalEmailList(PalEmailListParams(page.toString(), PAGE_SIZE.toString()))
            }
            loading.value = false
            when (result) {
                is Ok -> {
                    val list = result.data?.list
                    val records = list?.records.orEmpty()
                    val emails = if (first) records else pager.emails.value.orEmpty() + records.filter { r ->
                        pager.emails.value.orEmpty().none { it.id == r.id }
                    }
                    pager.page = page
                    pager.hasMore = list != null && page < list.pages
                    pager.emails.value = emails
                    empty.value = emails.isEmpty()
                    if (first) {
                        scrollToTop.value = true
                        updateUnread()
                    }
                }
                is BizError -> errorMessage.value = result.msg
                is NetworkError -> errorMessage.value = result.error.message
            }
        }
    }

    fun loadMore() = requestRefresh(false)

    /** Marks [email] read in the list and on the server (its detail is read) and opens it. */
    fun readEmail(email: PalEmail) {
        val emails = pager.emails.value.orEmpty()
        val index = emails.indexOfFirst { it.id == email.id }
        if (index >= 0 && email.isRead == 0) {
            pager.emails.value = emails.toMutableList().also { it[index] = email.copy(isRead = 1) }
            emailChanged.value = index + 1
            viewModelScope.launch { NetworkResult.create { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPalEmailDetail(PalEmailDetailParams(email.id)) } }
            updateUnread()
        }
        openEmail.value = email
    }

    /** Once no listed letter is unread, neither is the pal: it is handed back with its unread mark cleared. */
    private fun updateUnread() {
        if (hasUnread.value != true || pager.emails.value.orEmpty().any { it.isRead == 0 }) return
        hasUnread.value = false
        palData.value?.let { palUpdated.value = it.copy(hasUnreadPalEmail = 0) }
    }

    /** Takes [email] out of this list (the server keeps no delete for letters). */
    fun deleteEmail(email: PalEmail) {
        val emails = pager.emails.value.orEmpty()
        val index = emails.indexOfFirst { it.id == email.id }
        if (index < 0) return
        pager.emails.value = emails.toMutableList().also { it.removeAt(index) }
        emailRemoved.value = index + 1
        empty.value = pager.emails.value.isNullOrEmpty()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
