/*
 * Wraps one buyPlacedItem call into a NetworkResult: code 0 gives Ok, every other code gives
 * BizError, and a thrown exception is converted by WorkManagerBase.toNetworkError, so callers
 * receive a result value instead of an exception.
 */
package app.sync2

import app.content.BaseEntity
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.WorldItemBuyParams
import app.net.result.PWPlacedItemListWrapper
import app.net.result.PalWorldItem
import app.media.util.WorkManagerBase
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * Sends a world-item buy request; on an expired-session code the session is refreshed
 * and the error is still returned.
 */
class NetworkRequestCoroutine(
    private val query: String,
    private val request: PalWorldItem,
    private val limit: Int,
    private val options: InviteRewardClient
) {
    suspend operator fun invoke(scope: Session): NetworkResult<*> {
        // The token is read before the request, so the expired-session branch persists the token
        // that was current when the call began.
        val token = UserSessionManager.currentUser.token

        return try {
            // Build API call
            val retrofitService = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val response = retrofitService.buyPlacedItem(
                WorldItemBuyParams(query, request.id, limit, options.targetId),
                scope
            )
            when (response.code) {
                // A null data field is replaced by a reflectively created empty wrapper, so Ok
                // never carries null.
                0     -> Ok(response.data ?: PWPlacedItemListWrapper::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else  -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }
}
