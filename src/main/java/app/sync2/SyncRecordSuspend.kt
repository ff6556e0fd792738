/*
 * Sends a like or unlike for one diary and reports the outcome. The response is converted to a
 * NetworkResult. Success emits a DiaryLikeChanged event with the adjusted count. Either failure
 * passes a message to callback.swipeLock. The id is removed from callback.pendingIds in every
 * case, including failures and cancellation.
 */
package app.sync2

import app.diary.media.DiaryLikeChanged
import app.diary.media.EventChannelHolder
import app.diary.media.UserSessionManager
import app.diary.net2.NetDiaryItem
import emmo.diary.app.network.toNetworkError
import app.net.params.DiaryLikeOrCancelParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun syncRecord(
    diary: NetDiaryItem,
    isLike: Boolean,
    id: String,
    callback: SyncCallback,
) {
    try {
        // This sits inside the outer try, so a throw here still reaches the finally block that
        // clears the pending id.
        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<EmptyResult> =
            try {
                val response =
                    ApiClient.retrofit.create(EmmoDiaryApi::class.java).likeAndCancelLike(
                        DiaryLikeOrCancelParams(
                            serverId = id,
                            like = if (isLike) "1" else "0",
                        ),
                    )
                when (response.code) {
                    // A success with null data is replaced by an EmptyResult built through its
                    // no-arg constructor.
                    0 -> Ok(response.data ?: EmptyResult::class.java.newInstance(), response.msg)

                    // These codes hand the current token to the session manager before the error is reported
                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(token)
                        BizError(response.code, response.msg)
                    }

                    else -> BizError(response.code, response.msg)
                }
            } catch (e: Exception) {
                e.toNetworkError()
            }
        when (result) {
            is Ok -> {
                // The count comes from the local item, not from the server. For example, likeCount
                // 0 with an unlike gives -1, which the next line clamps to 0.
                val likeCount = diary.likeCount + if (isLike) 1 else -1
                EventChannelHolder.emit(DiaryLikeChanged(likeCount = if (likeCount >= 0) likeCount else 0, diaryId = id, isLiked = isLike))
            }

            is BizError ->  {
                callback.swipeLock(result.msg)
            }
            is ExceptionResult ->  {
                callback.swipeLock(result.error.message)
            }
        }
    } finally {
        callback.pendingIds.remove(id)
    }
}
