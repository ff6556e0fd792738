/*
 * Fetches the gem product list and writes the outcome into the LiveData of DiaryListViewModel. The
 * request is wrapped into Ok, BizError or a network error, and then one branch fills in either the
 * products and subtitle or the status and error message. The selection flag and error message are
 * reset first, so an error from an earlier run does not linger. Loading is set to false last,
 * after every branch.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.BaseParams
import app.net.result.GemstoneProductListWrapper
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok

/**
 * 加载商品列表并更新界面状态。
 */
public class StatsLoadJob(
        val viewModel: DiaryListViewModel
) {
    public suspend fun run() {
        viewModel.getStatus().updateSelection(false)
        viewModel.getErrorMessage().setValue(null)

        val apiClient = ApiClient
        val userSession = UserSessionManager

        // The token is read before the call, so on 1403/14033 the expiry handler receives the
        // token that was in use for this request.
        val capturedToken = (userSession.getCurrentUser()).getToken()
        val construct = try {
            val api = apiClient.getApi()
            val params = BaseParams()
            val response = api.listGemProducts(params)
            when (response.getCode()) {
                0 -> {
                    // Success path
                    val data = response.getData()
                    // Null data on success becomes an empty wrapper, so the Ok branch below can
                    // still read products and subtitle.
                    val finalData = data ?: GemstoneProductListWrapper()
                    Ok(finalData, response.getMsg())
                }
                1403, 14033 -> {
                    // Session expired or account issues
                    userSession.handleTokenExpired(capturedToken)
                    BizError(response.getCode(), response.getMsg())
                }
                else -> {
                    // General biz error
                    BizError(response.getCode(), response.getMsg())
                }
            }
        } catch (e: Exception) {
            // Network/exception
            WorkManagerBase.toNetworkError(e)
        }
        val result = construct
        if (result is Ok) {
            val wrapper = result.getData() as GemstoneProductListWrapper
            // An empty list marks the status empty while the list is still published; for example,
            // zero products gives setEmpty(true).
            viewModel.getStatus().setEmpty(wrapper.getProducts().isEmpty())
            viewModel.getProducts().setValue(wrapper.getProducts())
            viewModel.getSubtitle().setValue(wrapper.getSubtitle())
        } else if (result is BizError) {
            viewModel.getStatus().setQuery(result.getMsg())
            // A null or blank server message falls back to the localized error_getItemInfo_failed
            // string; for example, a message of "  " shows that string.
            viewModel.getErrorMessage().setValue(
                    if (!result.getMsg().isNullOrBlank())
                        result.getMsg()
                    else
                        AppBootstrap.getApplication().getString(R.string.error_getItemInfo_failed)
            )
        } else {
            viewModel.getStatus().setQuery(null)
            viewModel.getErrorMessage().setValue(
                    AppBootstrap.getApplication().getString(R.string.error_getItemInfo_failed)
            )
        }
        val loading = viewModel.getLoading()
        loading.setValue(false)
    }
}
