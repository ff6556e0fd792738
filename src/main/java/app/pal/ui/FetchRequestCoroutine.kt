/*
 * Requests pal info from the diary API and maps the response code to an Ok or BizError result. Any
 * exception thrown during the call becomes the value from WorkManagerBase.toNetworkError.
 */
package app.pal.ui

import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.BaseParams
import app.net.result.EMPal
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok

suspend fun fetchRequestCoroutine(): Any {
    // Read before the request, so the branch for codes 1403 and 14033 passes the token that was
    // current when the call began.
    val token = UserSessionManager.currentUser.token

    return try {
        val apiService = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val response = apiService.getPalInfo(BaseParams())

        when (response.code) {
            // When data is missing, a new EMPal from its no-argument constructor is used, so Ok
            // never carries null data.
            0 ->
                response.data?.let { data -> Ok(data, response.msg) }
                    ?: Ok(EMPal::class.java.newInstance(), response.msg)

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
