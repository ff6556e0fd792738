/*
 * Marks the detail loader as loading, then requests the emmo detail through the view model's
 * executeApi. On success it stores the emmo and its tipping info and marks the load finished with
 * results.
 */
package app.sync2

import app.constants.Constants
import app.net.params.EmmoParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

/** Loads one emmo's detail and tipping info into [viewModel], tracking the load in its detailLoader. */
class FetchEmoticonDetailJob(private val viewModel: MoodViewModel, private val emmoId: String) {
    suspend fun run() {
        viewModel.detailLoader.updateSelection(false)
        val result = viewModel.executeApi {
            ApiClient.retrofit.create(EmmoDiaryApi::class.java).getEmmoDetail(EmmoParams(emmoId))
        }
        when (result) {
            is Ok -> {
                viewModel.mutableStatus.value = result.data.emmoDto
                viewModel.mutableItems.value = result.data.tippingInfo
                viewModel.detailLoader.setHasResults(false)
            }
            is BizError -> {
                // A business error puts the server message on the loader and logs it; an exception
                // passes null instead of a message.
                viewModel.detailLoader.setQuery(result.msg)
                Constants.cache.v("获取表情详情失败: ${result.msg}")
            }
            is ExceptionResult -> viewModel.detailLoader.setQuery(null)
            else -> Unit
        }
    }
}
