/*
 * Sends a session's push registration id to the server and maps the reply into a NetworkResult.
 * Code 0 gives Ok, any other code a BizError, and any thrown exception a network error.
 */
package app.diary.media

import app.media.util.WorkManagerBase
import app.net.params.PushRegistrationParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal suspend fun pushRegistration(binding: PushBinding): NetworkResult<*> {
    val session = binding.session
    val params = PushRegistrationParams(session.userId, binding.registrationId)
    // The token is read before the request and is passed to UserSessionManager.persistUserInfo
    // when the reply code is 1403 or 14033.
    val expectedToken = session.token
    return try {
        val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).modifyPushSwitch(params, session)
        val code = response.code
        val message = response.msg
        if (code == 0) {
            // A successful reply without data still yields Ok, wrapping an EmptyResult with the
            // server message.
            response.data?.let { Ok(it, message) } ?: Ok(EmptyResult(), message)
        } else if (code == 1403 || code == 14033) {
            UserSessionManager.persistUserInfo(expectedToken)
            BizError(response.code, response.msg)
        } else {
            BizError(code, message)
        }
    } catch (exception: Exception) {
        WorkManagerBase.toNetworkError(exception)
    }
}
