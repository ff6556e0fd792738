/*
 * Loads one page of the fan list into the view model, either restarting at page 1 or appending to
 * the loaded list. The response code becomes Ok or BizError, and a thrown exception becomes a
 * network error. Each outcome updates the view model's flags and then calls onLoaded or onError.
 * The page counter advances only on success, so a failed call leaves the same page to be requested
 * again.
 */
package app.sync2

import app.constants.Constants
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.PageParams
import app.net.result.NewUserListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.AppBootstrap
import emmo.diary.app.R

class FanListLoader(
    private val refresh: Boolean,
    private val viewModel: DiaryViewModel4,
    private val onLoaded: () -> Any?,
    private val onError: (String?) -> Unit
) {
    @Suppress("DEPRECATION")
    suspend fun load() {
        if (refresh) viewModel.page = 1
        viewModel.result.value = true

        val params = PageParams(viewModel.page, viewModel.pageSize)

        // 只有请求第一页时才更新请求状态
        val isFirstPage = viewModel.page == 1
        // billingClient is told about the request only for page one, here and again after the
        // result.
        if (isFirstPage) {
            viewModel.billingClient.updateSelection(false)
        }
        val client = ApiClient.retrofit
        val token = UserSessionManager.currentUser.token

        val result: NetworkResult<*> = try {
            val response = client.create(EmmoDiaryApi::class.java).listFansList(params)
            when {
                // When code 0 comes with null data, reflection builds an empty NewUserListResult,
                // so Ok always holds an instance.
                response.code == 0 ->
                    Ok(response.data ?: NewUserListResult::class.java.newInstance(), response.msg)

                // Codes 1403 and 14033 pass the token to persistUserInfo first, using the token
                // read before the request. They are still reported as BizError.
                response.code == 1403 || response.code == 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }

        // The emptiness check casts Ok data to NewUserListResult.
        if (isFirstPage) viewModel.billingClient.handleResponse(result) { (it as NewUserListResult).userList.records.isEmpty() }

        when (result) {
            is Ok -> {
                // Null user list or records count as an empty page.
                val list = (result.data as NewUserListResult?)?.userList?.records
                    ?: emptyList()
                // A refresh replaces the list. Otherwise the page is appended to the current list,
                // or to an empty one if none is set yet.
                if (refresh) viewModel.loading.value = list
                else viewModel.loading.value = (viewModel.loading.value ?: emptyList()) + list
                // A short page means no more exist: with pageSize 20, 12 records gives true and 20
                // gives false.
                viewModel.error.value = list.size < viewModel.pageSize
                viewModel.page++
                viewModel.result.value = false
                onLoaded()
            }

            is BizError -> {
                Constants.cache.v("获取粉丝列表失败: ${result.msg ?: "any"}")
                viewModel.postError(result.msg)
                viewModel.result.value = false
                onError(result.msg)
            }

            is ExceptionResult -> {
                Constants.cache.v("获取粉丝列表异常: ${result.error.message ?: "any"}")
                // When the exception has no message, the user sees a string resource, but onError
                // still gets the null message.
                viewModel.postError(result.error.message ?: AppBootstrap.getApplication().getString(R.string.followers_load_failed))
                viewModel.result.value = false
                onError(result.error.message)
            }
        }
    }
}
