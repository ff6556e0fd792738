/*
 * Sends the chosen MbtiType's name to the server and maps the response to a NetworkResult. Code 0
 * is Ok. Codes 1403 and 14033 persist user info for the token read before the call and return
 * BizError, and every other code is a BizError too. Thrown exceptions are converted with
 * toNetworkError.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.BizError
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.diary.media.UserSessionManager
import app.net.params.UserMbtiParams
import app.net.result.EmptyResult
import app.net.result.MbtiType

class SubmitTaskRequestJob(
    private val taskType: MbtiType,
) {
    suspend operator fun invoke(): NetworkResult<*> {
            val token = UserSessionManager.currentUser.token
            return try {
                val api = ApiClient.createService(EmmoDiaryApi::class.java)
                val result = api.modifyMbtiInfo(UserMbtiParams(taskType.name))

                when (result.code) {
                    // Missing data is replaced by an EmptyResult made by reflection, so the Ok
                    // never carries null.
                    0 -> Ok(result.data
                        ?: EmptyResult::class.java.newInstance(), result.msg)
                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(token)
                        BizError(result.code, result.msg)
                    }
                    else -> BizError(result.code, result.msg)
                }
            } catch (e: Exception) {
                e.toNetworkError()
            }
    }

}
