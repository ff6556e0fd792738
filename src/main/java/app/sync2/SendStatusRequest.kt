/*
 * Adds or removes a user link for one emmo id and maps the server envelope to a NetworkResult.
 * Flag "1" removes the link using a type 0 params object. Any other flag, including empty, adds it
 * with type 1.
 */
package app.sync2

import app.content.BaseEntity
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal class SendStatusRequest(
    private val flag: String,
    private val emmoId: String
) {
    suspend fun run(): NetworkResult<*> {
        // Read before the request, so that on code 1403 or 14033 this same token is passed to
        // persistUserInfo before the BizError is returned.
        val token = UserSessionManager.currentUser.token

        return try {
            val wrapped: BaseEntity<*> = if (flag == "1") {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).removeUserLink(UserLinkParams(0, emmoId))
            } else {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).addUserLink(UserLinkParams(1, emmoId))
            }
            when (wrapped.code) {
                0 -> Ok(wrapped.data ?: EmptyResult::class.java.newInstance(), wrapped.msg)
                1403, 14033 -> { UserSessionManager.persistUserInfo(token); BizError(wrapped.code, wrapped.msg) }
                else -> BizError(wrapped.code, wrapped.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }
}
