/*
 * Sends decoration params to the diary API's decoratePal endpoint and turns the reply into an Ok
 * or BizError result. Thrown exceptions become WorkManagerBase's network error.
 */
package app.pal.ui

import app.diary.media.UserSessionManager
import app.net.params.DecoratePalParams
import app.net.result.EMPal
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import app.media.util.WorkManagerBase

suspend fun fetchWithInputCoroutine(input: DecoratePalParams): Any {
    // Captured before the request so that persistUserInfo, on codes 1403 and 14033, gets the token
    // the call started with.
    val token = UserSessionManager.currentUser.token

    return try {
        val apiService = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val response = apiService.decoratePal(input)

        when (response.code) {
            // A null payload is swapped for a freshly constructed EMPal, so Ok's data is never
            // null.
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
