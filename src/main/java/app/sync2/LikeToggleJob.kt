/*
 * Flips the like state of one emmo. The current isLike flag decides whether the like or the
 * remove-like endpoint is called. On success, the flag and the string-held like count are flipped
 * in place and the owner's liveData is set again. Each direction and any failure is written to the
 * Constants.cache log, and failures leave the item unchanged.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.constants.Constants
import app.content.BaseEntity
import app.content.EmjWork
import app.net.params.EmmoParams
import app.net.result.EmptyResult
import app.view.thumbnail.ProviderFactory
import app.diary.media.UserSessionManager
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class LikeToggleJob(
    private val owner: PagedLoadViewModel,
    private val diaryState: EmjWork,
    private val pendingScope: ProviderFactory
) {

    suspend operator fun invoke() {
        owner.showLoading()

        val emmoParams = EmmoParams(diaryState.emmoId)
        val emmoId = diaryState.emmoId
        // Any value other than "1", including an empty or unknown flag, counts as not liked, so
        // the call likes.
        val isLiking = diaryState.isLike != "1"
        val label = if (isLiking) "点赞 emmoId:" else "取消点赞 emmoId:"
        Constants.cache.v(label + emmoId + "any")

        val userInfo = UserSessionManager.currentUser
        // userName holds the session token here, and that token is what toResult receives for
        // codes 1403 and 14033.
        val userName = userInfo.token
        val netResult =
            try {
                val retrofit = ApiClient.retrofit
                val service = retrofit.create(EmmoDiaryApi::class.java)
                val requestBase =
                    if (isLiking) {
                        service.likeEmmo(emmoParams)
                    } else {
                        service.removeEmmoLike(emmoParams)
                    }
                toResult(requestBase, userName = userName)
            } catch (e: Exception) {
                e.toNetworkError()
            }
        when (netResult) {
            is Ok -> {
                // The new flag is derived from the flag at this point: "1" becomes "0" and
                // anything else becomes "1".
                val currentIsLike = diaryState.isLike == "1"
                diaryState.isLike = if (currentIsLike) "0" else "1"

                // A count that doesn't parse as an integer is treated as 0. Liking "7" gives "8",
                // and unliking "0" stays "0".
                val currentLikeCount = diaryState.likeCount.toIntOrNull() ?: 0
                val newLikeCount = if (!currentIsLike) {
                    currentLikeCount + 1
                } else {
                    val decrement = currentLikeCount - 1
                    if (decrement >= 0) decrement else 0
                }
                diaryState.likeCount = newLikeCount.toString()

                // Reassigning liveData its own value signals observers that the item inside
                // changed.
                owner.liveData.value = owner.liveData.value
            }

            is BizError -> Constants.cache.v("点赞操作失败: " + netResult.msg + "any")
            is ExceptionResult -> Constants.cache.v(
                "点赞操作异常: " + netResult.exception.message + "any"
            )
        }

        owner.hideLoading()
    }

    private suspend fun toResult(base: BaseEntity<EmptyResult>, userName: String?): NetworkResult<*> {
        return when (base.code) {
            0 -> {
                Ok(base.data ?: EmptyResult(), base.msg)
            }

            // these codes end the session: log the user out first
            1403, 14033 -> {
                // Receives the token held in userName before the error is returned.
                UserSessionManager.persistUserInfo(userName)
                BizError(base.code, base.msg)
            }

            else -> {
                BizError(base.code, base.msg)
            }
        }
    }
}
