/*
 * Sends an add or remove user-link request and folds the reply into Ok, BizError or a network
 * error result. Ok sets the target user's isLink flag in the view model's loaded list to the new
 * state. BizError and exceptions are logged and then posted as an error message.
 */
package app.sync2

import app.constants.Constants
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.AppBootstrap
import emmo.diary.app.R

/**
 * 关注 / 取消关注请求，成功后更新列表中对应用户的关注状态
 */
internal class FollowActionCoroutine(
    private val viewModel: DiaryViewModel4,
    private val type: String,
    private val targetId: String
) {

    /**
     * 入口方法
     */
    suspend fun run() {
        val token = UserSessionManager.currentUser.token

        val resultUnit: NetworkResult<*> = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            // Type "1" removes the link by sending 0; any other type adds it by sending 1.
            val response = if (type == "1") {
                api.removeUserLink(UserLinkParams(0, targetId))
            } else {
                api.addUserLink(UserLinkParams(1, targetId))
            }
            when {
                response.code == 0 -> {
                    // A success reply with no data still counts as Ok, carrying an empty result.
                    response.data?.let { Ok(it, response.msg) }
                        ?: Ok(EmptyResult(), response.msg)
                }
                // 错误码 1403 / 14033：先通知会话管理器，再返回业务错误
                response.code == 1403 || response.code == 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> {
                    BizError(response.code, response.msg)
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while creating or calling the API is turned into a result by
            // WorkManagerBase.toNetworkError.
            WorkManagerBase.toNetworkError(e)
        }

        when (resultUnit) {
            is emmo.diary.app.network.Ok -> {
                val currentList = viewModel.loading.value ?: emptyList()
                // Only the first entry whose userId matches is changed; with no match, the list is
                // neither changed nor reposted.
                currentList.firstOrNull { it.userId == targetId }?.let { user ->
                    user.isLink = if (type == "1") "0" else "1"
                    // The same list object is assigned again so that observers are told about the
                    // in-place change.
                    viewModel.loading.value = currentList  // 触发刷新
                }
            }
            is emmo.diary.app.network.BizError -> {
                Constants.cache.v(
                    "关注操作失败: ${resultUnit.msg}any"
                )
                viewModel.postError(resultUnit.msg)
            }
            is emmo.diary.app.network.ExceptionResult -> {
                Constants.cache.v(
                    "关注操作异常: ${resultUnit.exception.message}any"
                )
                // Falls back to a fixed string resource when the exception carries no message.
                viewModel.postError(resultUnit.exception.message ?: AppBootstrap.getApplication().getString(R.string.follow_action_failed))
            }
        }
    }
}
