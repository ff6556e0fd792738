/*
 * Sends the chosen MBTI type's name to the server and returns the outcome as Ok, BizError or a
 * converted network error. It touches no UI state, so callers handle the result.
 */
package app.sync2

import app.net.result.MbtiType
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.UserMbtiParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun reportSubmit(card: MbtiType): NetworkResult<*> {
   val token = UserSessionManager.currentUser.token
   return try {
        val api = ApiClient.createService(EmmoDiaryApi::class.java)
        val response = api.modifyMbtiInfo(UserMbtiParams(card.name))
       // Null data becomes a new EmptyResult, so Ok always carries a value.
       if (response.code == 0) Ok(
            data = response.data ?: EmptyResult::class.java.newInstance(),
            msg = response.msg) else {
            // Codes 1403 and 14033 call persistUserInfo with the token read before the request.
            if ( (response.code == 1403) || (response.code == 14033 )
                ) {
                UserSessionManager.persistUserInfo(token)
            }
           BizError(response.code, response.msg)
       }
    } catch (ex: Exception) {
        WorkManagerBase.toNetworkError(ex)
    }
}
