/*
 * Calls removeUserLink for one user and maps the response to a NetworkResult. Code 0 becomes Ok,
 * codes 1403 and 14033 first hand the token to the session manager, and all other codes become
 * BizError. Any exception becomes a network error.
 */
package app.world.flower

import app.content.User
import app.diary.media.UserSessionManager
import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import emmo.diary.app.network.toNetworkError
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun fetchWorldUser(item: User): NetworkResult<*> {
    val token = UserSessionManager.currentUser.token
    return try {
        val bind = ApiClient.retrofit.create(EmmoDiaryApi::class.java).removeUserLink(
            UserLinkParams(0, "" + item.userId)
        )

        when (bind.code) {
            // When the response data is null, a fresh EmptyResult is created by reflection, so Ok
            // never carries null.
            0 -> Ok(bind.data ?: EmptyResult::class.java.newInstance(), bind.msg)
            // These codes are passed to the session manager together with the token used for the request
            1403, 14033 -> {
                UserSessionManager.persistUserInfo(token)
                BizError(bind.code, bind.msg)
            }

            else -> BizError(bind.code, bind.msg)
        }
    } catch (e: Exception) {
        e.toNetworkError()
    }
}
