/*
 * Sends a template id to the email-code endpoint and maps the response to a NetworkResult: code 0
 * becomes Ok, any other code becomes BizError, and a thrown exception is converted by
 * toNetworkError. The token is read before the request so that two specific codes can persist it.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.net.params.SendEmailParams
import app.net.result.EmptyResult
import emmo.diary.app.network.toNetworkError
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class TemplateFetchCoroutine(
    private val templateId: String
) {

    suspend fun run(): NetworkResult<*> {
        // Read outside the try, so a failure here propagates to the caller instead of becoming a
        // NetworkResult.
        val token = UserSessionManager.currentUser.token
        return try {
            val params = SendEmailParams(templateId)

            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val baseEntity = api.getEmailCode(params)

            val code = baseEntity.code
            if (code == 0) {
                // A missing payload is replaced by a reflectively created EmptyResult, so Ok never
                // wraps null.
                val data = baseEntity.data ?: EmptyResult::class.java.newInstance()
                Ok(data, baseEntity.msg)
            } else if (code != 1403 && code != 14033) {
                BizError(code, baseEntity.msg)
            } else {
                // Only these two codes persist the token read before the request; other non-zero codes leave
                // the session as it is.
                UserSessionManager.persistUserInfo(token)

                BizError(code, baseEntity.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
    }
}
