/*
 * Calls the login endpoint with the given parameters and folds the outcome into a NetworkResult.
 * Code 0 becomes Ok with the returned user, or an empty User when data is null. Any other code
 * becomes BizError. A thrown exception is converted by WorkManagerBase.toNetworkError.
 */
package app.sync2

import app.content.User
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.AuthLoginParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class NetworkFetchTask(
    private val request: AuthLoginParams
) {

    suspend fun run(): NetworkResult<*> {
        // Read before the request, so codes 1403/14033 persist the token held when the call began.
        val token = UserSessionManager.currentUser.token
        return try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                .authLogin(request)

            if (response.code == 0) {
                Ok(response.data ?: User(), response.msg)
            } else if (response.code == 1403 || response.code == 14033) {
                // these codes go through the session manager before the error is returned
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            } else {
                BizError(response.code, response.msg)
            }

        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }
}
