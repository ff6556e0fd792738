/*
 * Requests the last recorded time for one world and maps the reply code onto a NetworkResult, in
 * the same way as the other request functions of this package.
 */
package analytics

import app.diary.media.UserSessionManager
import app.net.params.UserWorldParams
import app.net.result.PWTimeWrapper
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.toNetworkError

suspend fun fetchWorldLastTime(worldId: String): NetworkResult<*> {
    val sessionToken = UserSessionManager.currentUser.token
    return try {
        val apiService = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val params = UserWorldParams(worldId)
        val response = apiService.getWorldLastTime(params)
        when (response.code) {
            // A missing payload still yields Ok, carrying a PWTimeWrapper built by reflection from
            // its no-argument constructor, so callers that cast data to PWTimeWrapper never
            // receive null.
            0 -> Ok(response.data ?: PWTimeWrapper::class.java.newInstance(), response.msg)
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
