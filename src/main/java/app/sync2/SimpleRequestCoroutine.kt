/*
 * Fetches a user by the given id and maps the reply to a NetworkResult. Code 0 gives Ok with the
 * data, or an empty User when no data came back. Any other code gives BizError. Thrown exceptions
 * become whatever WorkManagerBase.toResult returns.
 */
package app.sync2

import app.content.GetUserResult
import app.content.User
import app.net.params.GetUserParams
import app.diary.media.UserSessionManager
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.media.util.WorkManagerBase

/**
 * 【简单请求】获取用户信息
 */
internal class SimpleRequestCoroutine(private val requestId: String) {

    /**
     * 入口方法
     */
    suspend fun run(): NetworkResult<*> {
        // The token is read before the request, so the token passed to persistUserInfo on 1403 or
        // 14033 is the one that was current when the request began.
        val token = UserSessionManager.currentUser.token

        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

            val response = api.getUser(GetUserParams(requestId))

            when {
                response.code == 0 -> {
                    response.data?.let { Ok(it, response.msg) }
                        ?: Ok(GetUserResult(User()), response.msg)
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
            WorkManagerBase.toResult(e)
        }
    }
}
