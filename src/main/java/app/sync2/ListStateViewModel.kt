/*
 * Loads the pal handbook by fetching cosmetic groups and then owned cosmetics from DiaryRequests.
 * The group response is reported to the SearchStateHolder. On success it builds rows of headers
 * and cosmetics carrying owned counts. A business or network error from the group fetch is posted
 * to message.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.net3.DiaryRequests
import app.net.result.PalCosmeticGroupListWrapper
import app.net.result.PalCosmeticListWrapper
import emmo.diary.app.adapter.BaseViewItem
import emmo.diary.app.adapter.CosmeticItem
import emmo.diary.app.adapter.HeaderItem
import emmo.diary.app.network.BizError
import emmo.diary.app.network.NetworkError
import emmo.diary.app.network.Ok
import kotlinx.coroutines.launch

class ListStateViewModel : BillingViewModel() {
    val items = MutableLiveData<List<Any?>>(emptyList<Any>())
    val selected = MutableLiveData<Any?>()
    val keyedCache = DiaryRequests()
    /** Load state of the pal handbook. */
    val state = SearchStateHolder()
    /** Handbook rows: each cosmetic group's title, then its cosmetics with the owned count. */
    val data = MutableLiveData<List<BaseViewItem>>()
    val message = MutableLiveData<String>()

    fun load() {
        state.updateSelection(false)
        viewModelScope.launch {
            val groups = keyedCache.fetchCatalog()
            val owned = keyedCache.fetchProfile()
            state.handleResponse(groups as emmo.diary.app.network.NetworkResult<*>) {
                (it as PalCosmeticGroupListWrapper).cosmeticList.all { g -> g.items.isEmpty() }
            }
            when (groups) {
                is Ok<*> -> {
                    // A cosmetic the user has none of shows a count of 0.
                    val counts = ((owned as? Ok<*>)?.data as? PalCosmeticListWrapper)?.resolveList().orEmpty()
                        .groupingBy { it.id }.fold(0) { sum, c -> sum + (c.count ?: 1) }
                    data.value = (groups.data as PalCosmeticGroupListWrapper).cosmeticList.flatMap { g ->
                        listOf(HeaderItem(g.title)) + g.items.map { CosmeticItem(it.copy(count = counts[it.id] ?: 0)) }
                    }
                }
                is BizError -> groups.msg?.let { message.value = it }
                is NetworkError -> groups.error.message?.let { message.value = it }
            }
        }
    }
}
