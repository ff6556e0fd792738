package app.sync2

import app.net.params.PalEmailListParams
import app.net.result.PalEmail
import app.net.result.PalEmailListResponse
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkError
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * Loads the first page ([first]) or the next page of letters for [owner]; a result for a request
 * other than [requestToken] is dropped.
 */
internal class LoadLettersTask(
    private val first: Boolean,
    private val owner: LetterListViewModel,
    private val requestToken: Int,
) {
    suspend fun run() {
        val page = if (first) 1 else owner.currentPage + 1
        val result = NetworkResult.create {
            ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                .getPalEmailList(PalEmailListParams(page.toString(), owner.pageSize.toString()))
        }
        if (requestToken != owner.requestId) return
        if (first) owner.repository.handleResponse(result) { (it as PalEmailListResponse?)?.list?.records.isNullOrEmpty() }
        when (result) {
            is Ok -> {
                val list = result.data?.list
                val records = list?.records.orEmpty()
                @Suppress("UNCHECKED_CAST")
                val shown = if (first) records else (owner.messageView.value as? List<PalEmail>).orEmpty() + records
                owner.currentPage = page
                owner.messageView.value = shown
                owner.emptyView.value = shown.isEmpty()
                owner.pageCountView.value = list?.total ?: 0
                // More pages remain while this one is not the last.
                val more = list != null && page < list.pages
                owner.enabledData.value = more
                owner.hasMoreView.value = more
            }
            is BizError -> owner.errorView.value = result.msg
            is NetworkError -> owner.errorView.value = result.error.message
        }
        owner.firstPageLoading.value = false
        owner.nextPageLoading.value = false
        // A refresh asked for while this page loaded starts now.
        if (owner.refreshRequested) {
            owner.refreshRequested = false
            owner.requestRefresh(true)
        }
    }
}
