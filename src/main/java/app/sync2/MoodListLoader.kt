/*
 * Loads one page of world items for a category filter into the owner's LiveData. It builds the
 * request from the filter and the owner's page and pageSize, then calls the API through
 * NetworkResult.create. When append is set, the owner's load state is updated before the request
 * and given the result afterwards. On Ok it stores the total, posts the new list and the complete
 * flag, and clears both progress flags; on failure it only clears the progress flags.
 */
package app.sync2

import app.net.params.WorldItemListParams
import app.net.result.CategoryFilter
import app.net.result.PalWorldItemListWrapper
import app.ui.ActionDispatcher
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class MoodListLoader(
    private val filterLevel: CategoryFilter,
    private val owner: CategoryViewModel,
    private val append: Boolean,
) {
    /** Loads selection-based list pages for the current mode. */
    suspend operator fun invoke() {
        val params = WorldItemListParams(
            cateType = if (filterLevel == CategoryFilter.ALL) null else filterLevel.typeId,
            current = owner.page,
            size = owner.pageSize
        )

        if (append) {
            owner.loadState.updateSelection(false)
        }

        val networkResult = NetworkResult.create { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getWorldItemList(params) }

        if (append) {
            owner.loadState.handleResponse(networkResult, ActionDispatcher(filterLevel, 20))
        }

        when (networkResult) {
            is Ok<*> -> {
                val palList = networkResult.data as PalWorldItemListWrapper
                val items = palList.list?.records ?: emptyList()
                // lastPage holds the server's total record count, or 0 when the list is missing.
                owner.lastPage = palList.list?.total ?: 0

                val itemsLive = owner.errorLive
                val newList = if (append) {
                    items
                } else {
                    val existing = itemsLive.value ?: emptyList()
                    existing + items
                }
                itemsLive.postValue(newList)

                // Size of the posted list against lastPage, e.g. 20 of 45 gives true.
                owner.complete.postValue(newList.size < owner.lastPage)

                owner.refreshing.postValue(false)
                owner.loadingMore.postValue(false)
            }
            else -> {
                // A failure leaves the posted list and the complete flag as they were.
                owner.refreshing.postValue(false)
                owner.loadingMore.postValue(false)
            }
        }
    }
}
