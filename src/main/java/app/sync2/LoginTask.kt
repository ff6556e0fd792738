/*
 * Sends an email rebind request with the account and password, using empty strings for nulls, and
 * maps the reply code to a NetworkResult. execute catches any Exception from doExecute and
 * converts it with WorkManagerBase.toNetworkError, so callers get a result instead of a throw.
 */
package app.sync2

import app.content.User
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.EmailBindParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal class LoginTask(
    private val account: String?,
    private val password: String?,
) {
    suspend fun execute(): NetworkResult<*> {
        // The token is read before the request, so codes 1403 and 14033 hand persistUserInfo the
        // token from the start of the call.
        val userToken = UserSessionManager.getCurrentUser().token
        return try {
            doExecute(userToken)
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    private suspend fun doExecute(userToken: String?): NetworkResult<*> {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val result = api.rebindEmail(EmailBindParams(account.orEmpty(), password.orEmpty()))

        when (result.code) {
            0 -> return Ok(result.data ?: User::class.java.newInstance(), result.msg)
            1403, 14033 -> {
                UserSessionManager.persistUserInfo(userToken)
                return BizError(result.code, result.msg)
            }
            else -> return BizError(result.code, result.msg)
        }
    }
}
