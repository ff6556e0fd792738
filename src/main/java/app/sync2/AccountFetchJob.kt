/*
 * Logs in by phone by sending the account and identifier to the login API once and mapping the
 * reply to a NetworkResult. Code 0 gives Ok with the returned User. Codes 1403 and 14033 first
 * pass the captured token to the session manager, then give BizError. Any other code also gives
 * BizError. A thrown exception becomes a network error.
 */
package app.sync2

import app.content.User
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.PhoneLoginParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * 手机号登录请求。
 * 1. 使用手机号和密码调用登录 API。
 * 2. errno 1403 / 14033 时交由会话管理处理登录失效。
 */
public class AccountFetchJob(
        val account: String,
        val identifier: String,
) {
    public suspend fun run(): NetworkResult<User> {
        val apiClient = ApiClient
        val userSession = UserSessionManager

        // The token is read before the request, so the 1403/14033 branch hands over the token that
        // was current when this attempt started.
        val capturedToken = userSession.getCurrentUser().token
        try {
            val api = apiClient.retrofit.create(EmmoDiaryApi::class.java)
            val response = api.loginByPhone(PhoneLoginParams(account, identifier))
            when (response.code) {
                0 -> {
                    // Success path
                    val user = response.data
                    // A successful reply with null data still yields Ok, carrying an empty User.
                    val finalUser = user ?: User()
                    return Ok(finalUser, response.msg)
                }
                1403, 14033 -> {
                    // Session expired or account issues
                    userSession.persistUserInfo(capturedToken)
                    return BizError(response.code, response.msg)
                }
                else -> {
                    // General biz error
                    return BizError(response.code, response.msg)
                }
            }
        } catch (e: Exception) {
            // Network/exception
            return WorkManagerBase.toNetworkError(e)
        }
    }
}
