/*
 * Calls the unblock endpoint and maps the response code to Ok or BizError, while exceptions become
 * a network-error result. On success it runs justAction and removes the user from the profile
 * list; otherwise it runs onFailureAction.
 */
package app.sync2

import activityaction.UserBlockAction
import app.constants.Constants
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.UserBlockParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * 解除黑名单方法
 */
suspend fun unblockContact(userId: String, justAction: UserBlockAction, viewModel: ProfileViewModel, onFailureAction: UserBlockAction) {
    // Read before the request, so this same token is persisted if the session turns out to be
    // expired.
    val userToken = UserSessionManager.currentUser.token
    val resultObj: NetworkResult<*> = try {
        val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            .deleteBlockList(UserBlockParams(userId))
        when (response.code) {
            // Code 0 means success; a null data field is replaced with a new EmptyResult, so Ok
            // always carries a value.
            0 -> Ok(response.data ?: EmptyResult::class.java.newInstance(), response.msg)
            1403, 14033 -> {
                // 登录状态失效时的处理
                UserSessionManager.persistUserInfo(userToken)
                BizError(response.code, response.msg)
            }
            else -> BizError(response.code, response.msg)
        }
    } catch (e: Exception) {
        WorkManagerBase.toNetworkError(e)
    }
    when (resultObj) {
        is Ok -> {
            Constants.cache.v("解除拉黑成功: $userId")
            justAction.invoke()
            // 刷新列表数据
            viewModel.state.value?.let {
                // Setting value directly must happen on the main thread; a null state is left
                // unchanged.
                viewModel.state.value = it.filter { item -> item.userId != userId }
            }
        }

        is ExceptionResult -> {
            Constants.cache.v("解除拉黑异常: ${resultObj.error.message}")
            onFailureAction.invoke()
        }

        is BizError -> {
            Constants.cache.v("解除拉黑失败: ${resultObj.msg}")
            onFailureAction.invoke()
        }
    }
}
