/*
 * Sends one e-mail login request and maps the reply to a NetworkResult. Code 0 gives Ok with the
 * user, or an empty User when data is null. Any other code gives BizError, and a thrown exception
 * goes through WorkManagerBase.toNetworkError.
 */
package app.sync2

import app.content.User
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.EmailLoginParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/** E-mail + code login request; 1403/14033 end the session the request was sent with. */
internal class ActionRowBinding(private val email: String, private val code: String) {
    suspend fun run(): NetworkResult<User> {
        // Read before the call, so that on 1403 or 14033 persistUserInfo gets the token the
        // request was sent with.
        val token = UserSessionManager.getCurrentUser().token
        return try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).loginByEmail(EmailLoginParams(email, code))
            when (response.code) {
                0 -> Ok(response.data ?: User(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }
}
