/*
 * Adds or removes a user link for phone and maps the API response to Ok, BizError or a network
 * error result.
 */
package app.sync2

import app.diary.media.UserSessionManager
import emmo.diary.app.network.toNetworkError
import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok

class NetworkRequest2(
    private val mode: String,
    private val phone: String,
) {
    suspend fun run(): Any {
        // Read before the request, so codes 1403 and 14033 persist user info with the token that
        // was current when the call began.
        val token = UserSessionManager.currentUser.token

        return try {
            val retrofitService = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            // Only mode "1" removes the link, sending isLink 0; any other mode adds it with isLink
            // 1.
            val entity = if (mode == "1") {
                retrofitService.removeUserLink(UserLinkParams(isLink = 0, linkUserId = phone))
            } else {
                retrofitService.addUserLink(UserLinkParams(isLink = 1, linkUserId = phone))
            }

            when (entity.code) {
                0 -> {
                    // A null data field still yields Ok, carrying a new EmptyResult instance.
                    val result = entity.data ?: EmptyResult::class.java.newInstance()
                    Ok(result, entity.msg)
                }
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(entity.code, entity.msg)
                }
                else -> BizError(entity.code, entity.msg)
            }
        } catch (e: Exception) {
            // An exception from creating the service or making the call is converted here rather
            // than thrown to the caller.
            e.toNetworkError()
        }
    }
}
