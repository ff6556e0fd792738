/*
 * Loads the user linked to a session and returns the outcome as a NetworkResult for the caller to
 * handle, using the same response-code mapping as the wallet request.
 */
package app.sync2

import app.content.GetUserResult
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.GetUserParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.media.util.WorkManagerBase

class FetchRequestCoroutine {
    /**
     * The session supplies both the linkUserId parameter and the second argument of getUser.
     */
    suspend operator fun invoke(session: Session): NetworkResult<GetUserResult> {
        val token = UserSessionManager.currentUser.token
        return try {
            val response =
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).getUser(
                    GetUserParams(
                        linkUserId = session.userId,
                    ),
                    session,
                )
            when (val code = response.code) {
                // Missing data yields a GetUserResult from its no-arg constructor rather than
                // null.
                0 -> Ok(response.data ?: GetUserResult::class.java.newInstance(), response.msg)
                // 1403 / 14033: hand the token read before the call to the session manager first
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(code, response.msg)
                }
                else -> BizError(code, response.msg)
            }
        } catch (e: Exception) {
            // Nothing is rethrown; every Exception caught here is returned as a result value.
            WorkManagerBase.fromException(e)
        }
    }
}
