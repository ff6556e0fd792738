/*
 * Sends the phone number to the code endpoint and maps the reply to a NetworkResult without
 * throwing. Code 0 gives Ok, with an EmptyResult when data is null; any other code gives a
 * BizError; an exception gives a network error.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.SendPhoneParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/** Asks the server to text a verification code to [phone]. */
internal class FetchLetterTask(private val phone: String) {
    suspend fun run(): NetworkResult<EmptyResult> {
        val token = UserSessionManager.getCurrentUser().token
        return try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone))
            when (response.code) {
                0 -> Ok(response.data ?: EmptyResult(), response.msg)
                // These two codes also persist the user info under the token read before the
                // request, then still return a BizError.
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
