/*
 * Sends a like or unlike for one diary item and, on success, updates that item's like fields in
 * place and signals the owner. The loading indicator is shown before the request and hidden after
 * the result is handled. Request exceptions become a network error, and business or exception
 * results leave the item unchanged.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.content.BaseEntity
import app.diary.media.UserSessionManager
import app.diary.net2.NetDiaryItem
import app.net.params.DiaryLikeOrCancelParams
import app.net.result.EmptyResult
import app.view.thumbnail.ProviderFactory
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class FlagUpdateJob(
    private val owner: StateViewModel2,
    private val settings: NetDiaryItem,
    private val enabled: Boolean,
    private val pendingScope: ProviderFactory,
    private val key: String
) {

    suspend operator fun invoke() {
        owner.showLoading()
        // enabled is sent as "1" or "0" together with key, naming the state to set rather than
        // toggling it.
        val params = DiaryLikeOrCancelParams(key, if (enabled) "1" else "0")
        val userInfo = UserSessionManager.currentUser
        val userName = userInfo.userName
        val netResult =
            try {
                val retrofit = ApiClient.retrofit
                val service = retrofit.create(EmmoDiaryApi::class.java)
                val requestBase    = service.likeAndCancelLike(params)
                toResult(requestBase, userName = userName)
            } catch (e: Exception) {
                e.toNetworkError()
            }
        when (netResult) {
            is Ok -> {
                settings.isLike = if (enabled) "1" else "0"
                settings.liked = enabled
                val count = settings.likeCount
                // The count is floored at zero, so unliking an item that shows 0 keeps 0.
                settings.likeCount = if (enabled) count + 1 else (count - 1).coerceAtLeast(0)

                // The item was changed in place, so the holder's current value is assigned back to
                // itself to signal the change.
                owner.mutableTitle.value = owner.mutableTitle.value
            }

            is BizError, is ExceptionResult -> {
            }
        }

        owner.hideLoading()
    }

    private suspend fun toResult(base: BaseEntity<EmptyResult>, userName: String?): NetworkResult<*> {
        return when (base.code) {
            0 -> {
                // Code 0 counts as success even without data, which is replaced by an EmptyResult.
                Ok(base.data ?: EmptyResult(), base.msg)
            }

            // these codes end the session: log the user out first
            1403, 14033 -> {
                UserSessionManager.force2LogOut(userName)
                BizError(base.code, base.msg)
            }

            else -> {
                BizError(base.code, base.msg)
            }
        }
    }
}
