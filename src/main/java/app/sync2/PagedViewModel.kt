/*
 * Runs a paged user search by keyword, collects the rows in results and publishes a new list to
 * friendList after each successful page. The caller sets keyword and page before calling
 * searchFriends. Page 1 resets the result list and later pages append to it. A response whose
 * keyword no longer matches the current one is dropped before any list changes.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.content.FriendListItem
import app.net.params.SearchUserParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import java.util.ArrayList

class PagedViewModel : BillingViewModel() {
    val liveResults: MutableLiveData<Any?> = MutableLiveData()
    val observedResults: MutableLiveData<Any?> = liveResults
    val results: java.util.ArrayList<Any?> = ArrayList()
    var keyword: String = ""
    var page: Int = 1

    /** Load state of the friend search. */
    val repository = SearchStateHolder()
    /** The search result rows (type 1, one per user found). */
    val friendList = MutableLiveData<List<FriendListItem>>()

    /** Loads page [page] of the users named like [keyword]; page 1 starts a new result list. */
    suspend fun searchFriends(keyword: String) {
        if (page == 1) repository.updateSelection(false)
        val result = NetworkResult.create {
            ApiClient.retrofit.create(EmmoDiaryApi::class.java).searchSimilarList(SearchUserParams(page, PAGE_SIZE, keyword))
        }
        // For example, a request for "an" that returns after keyword has become "ann" is ignored
        // here, so its rows do not mix into the new list.
        if (keyword != this.keyword) return
        repository.handleResponse(result) { page == 1 && (it as app.net.result.NewUserListResult?)?.userList?.records.isNullOrEmpty() }
        if (result is Ok) {
            if (page == 1) results.clear()
            results.addAll(result.data?.userList?.records.orEmpty().map { FriendListItem(1, it) })
            friendList.value = results.map { it as FriendListItem }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
