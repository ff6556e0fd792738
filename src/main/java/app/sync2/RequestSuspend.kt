/*
 * Sends a request to link the current user to the given user id and maps the reply to a
 * NetworkResult: Ok on code 0, BizError on any other code, and a network error when an exception
 * is thrown.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.diary.media.UserSessionManager
import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun requestSuspend( userId: String ): NetworkResult<*>{
    // The token is read before the request, so codes 1403 and 14033 pass the token held at call
    // time to persistUserInfo.
    val token  = UserSessionManager.currentUser.token
    return try{
        val api = ApiClient.retrofit.create(emmo.diary.app.network.EmmoDiaryApi::class.java)
        val response = api.addUserLink(
            UserLinkParams(isLink = 1,
                linkUserId = userId)
        )
        when (response.code) {
            0 -> {
                val apiResult = response.data
                if (apiResult == null) {
                    // A code 0 reply without data still yields Ok, carrying a new EmptyResult so
                    // its data is not null.
                    Ok(EmptyResult::class.java.newInstance(), response.msg)
                } else {
                    Ok(apiResult, response.msg)
                }
            }
            1403, 14033 -> {
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            }
            else -> {
                BizError(response.code, response.msg)
            }
        }
    } catch (e: Exception) {
        e.toNetworkError()
    }
}
