/*
 * Loads one page of the follow list from the server and merges it into ListViewModel's LiveData. A
 * call sets mutableStatus true, requests the current page, and turns the response or any exception
 * into a NetworkResult. On success it updates the items, the no-more-data flag and page; otherwise
 * it posts an error. Every branch resets mutableStatus to false and ends with onSuccess or
 * onError.
 */
package app.sync2

import app.constants.Constants
import app.diary.media.UserSessionManager
import app.net.params.PageParams
import app.net.result.NewUserListResult
import emmo.diary.app.network.toNetworkError
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.AppBootstrap
import emmo.diary.app.R

class FollowListLoader(
    private val refresh: Boolean,
    private val viewModel: ListViewModel,
    private val onSuccess: () -> Any?,
    private val onError: (String?) -> Unit
) {
    suspend operator fun invoke() {
        // A refresh restarts at page 1, and the success branch below then replaces the list
        // instead of appending to it.
        if (refresh) {
            viewModel.page = 1
        }
        viewModel.mutableStatus.value = true
        val request = PageParams(viewModel.page, viewModel.pageSize)
        // Captured before page is incremented, so billingClient only sees the first page's request
        // and result.
        val isInitial = viewModel.page == 1
        if (isInitial) {
            viewModel.billingClient.updateSelection(false)
        }
        // Read before the request; this is the value persistUserInfo receives for codes 1403 and
        // 14033.
        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<NewUserListResult> = try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).listUserLink(request)
            if (response.code == 0) {
                // A successful response with null data yields an empty instance made by
                // reflection, so this Ok is built with a non-null payload.
                Ok(response.data ?: NewUserListResult::class.java.newInstance(), response.msg)
            } else if (response.code != 1403 && response.code != 14033) {
                BizError(response.code, response.msg)
            } else {
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
        if (isInitial) {
            // The lambda tells billingClient whether the first page holds no records.
            viewModel.billingClient.handleResponse(result) { (it as NewUserListResult).userList.records.isEmpty() }
        }
        when (result) {
            is Ok -> {
                val data = result.data
                val records = data?.userList?.records ?: emptyList()
                if (refresh) {
                    viewModel.mutableItems.value = records
                } else {
                    val currentList = viewModel.mutableItems.value ?: emptyList()
                    viewModel.mutableItems.value = currentList + records
                }
                // 没有更多页时为 true（交给 setNoMoreData）：每页数量 < pageSize 说明已经是最后一页
                viewModel.mutableMessage.value = records.size < viewModel.pageSize
                // Page advances only on success, so a failed load asks for the same page next
                // time. Example: with pageSize 20, if page 2 returns 20 records, the flag is false
                // and page becomes 3; if it returns 7, the flag is true.
                viewModel.page++
                viewModel.mutableStatus.value = false
                onSuccess()
            }
            is BizError -> {
                Constants.cache.v("获取关注列表失败: ${result.msg}")
                viewModel.postError(result.msg)
                viewModel.mutableStatus.value = false
                onError(result.msg)
            }
            is ExceptionResult -> {
                Constants.cache.v("获取关注列表异常: ${result.error.message}")
                // Falls back to a localized string when the exception has no message, but onError
                // still receives the raw, possibly null, message.
                viewModel.postError(result.error.message ?: AppBootstrap.getApplication().getString(R.string.following_load_failed))
                viewModel.mutableStatus.value = false
                onError(result.error.message)
            }
        }
    }
}
