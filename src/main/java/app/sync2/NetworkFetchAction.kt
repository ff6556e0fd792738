/*
 * Sends an ignore request for a friend's user id and returns the outcome as a NetworkResult
 * instead of throwing. Code 0 yields Ok, and any other code yields BizError. Exceptions raised
 * inside the try become a network error.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.content.User
import app.diary.media.UserSessionManager
import app.net.params.IgnoreFriendParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * 网络数据获取动作
 *
 * 网络数据获取和错误处理逻辑。
 *
 * @param request 好友数据
 */
class NetworkFetchAction(
    /** 忽略的好友数据 */
    private val request: User
) {
    /** API 调用和结果处理流程 */
    suspend fun execute(): NetworkResult<*> {
        // This is read outside the try, so a failure here reaches the caller. The token is used
        // only when the server answers 1403 or 14033.
        val token = UserSessionManager.getCurrentUser().token
        return try {
            val apiService = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            // The user id is sent in its string form.
            val params = IgnoreFriendParams("${request.userId}")
            val response = apiService.ignoreFriendRequestFromFriend(params)

            // A null data payload is replaced by EmptyResult.
            if (response.code == 0) {
                Ok(response.data ?: EmptyResult(), response.msg)
            } else if (response.code == 1403 
                       || response.code == 14033) {
                // 令牌失效时交给会话管理处理
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            } else {
                BizError(response.code, response.msg)
            }
        } catch (exception: Exception) {
            // Errors from creating the service or from the call are returned as a value rather
            // than propagated.
            exception.toNetworkError()
        }
    }
}
