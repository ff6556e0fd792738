package app.sync2

import emmo.diary.app.network.toNetworkError
import app.content.User
import app.diary.media.UserSessionManager
import app.net.params.IgnoreFriendParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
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
        // Read outside the try, so a missing current user throws here instead of becoming a
        // network error.
        val token = UserSessionManager.getInstance().getCurrentUser()!!.token
        return try {
            val apiService = ApiClient.getInstance().getApiService()
            val params = IgnoreFriendParams("${request.getFriendId()}")
            val response = apiService.ignoreFriend(params)

            if (response.getCode() == 0) {
                Ok(
                    data = response.getData() ?: EmptyResult(),
                    message = response.getMsg()
                )
            } else if (response.getCode() == 1403 
                       || response.getCode() == 14033) {
                // 令牌失效时交给会话管理处理
                UserSessionManager.getInstance().persistUserInfo(token)
                // Only these two codes hand the token to the session manager; the returned error
                // is the same as for any other code.
                BizError(code = response.getCode(), message = response.getMsg())
            } else {
                BizError(code = response.getCode(), message = response.getMsg())
            }
        } catch (exception: Exception) {
            // Any exception, including from client setup, comes back as a result and is never
            // rethrown.
            exception.toNetworkError()
        }
    }
}
