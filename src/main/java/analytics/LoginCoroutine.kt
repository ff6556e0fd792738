/*
 * Requests the placed items of one world for the given user id and world id through the shared
 * Retrofit client, then maps the reply onto a NetworkResult: code 0 becomes Ok, every other code
 * becomes a BizError, and any thrown exception is converted by toNetworkError.
 */
package analytics

import app.diary.media.UserSessionManager
import app.net.params.UserWorldItemsParams
import app.net.result.PWPlacedItemListWrapper
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.toNetworkError

suspend fun listPlacedItems(herUserId: String, worldId: String): NetworkResult<*> {
    // The token is read before the request, so the 1403/14033 branch passes on the token that was
    // current when the call began.
    val sessionToken = UserSessionManager.currentUser.token
    return try {
        val apiService = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val params = UserWorldItemsParams(herUserId, worldId)
        val response = apiService.listPlacedItem(params)
        when (response.code) {
            0 -> Ok(
                response.data ?: PWPlacedItemListWrapper::class.java.newInstance(),
                response.msg,
            )
            // These codes also notify the session manager before failing.
            1403, 14033 -> {
                UserSessionManager.persistUserInfo(sessionToken)
                BizError(response.code, response.msg)
            }
            else -> BizError(response.code, response.msg)
        }
    } catch (e: Exception) {
        e.toNetworkError()
    }
}
