/*
 * Sends a like or unlike for one diary while the loading indicator is shown. On success it updates
 * the diary item in place and re-posts the list LiveData; failures are only logged.
 */
package app.sync2

import app.constants.Constants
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
import emmo.diary.app.network.toNetworkError
import kotlin.math.max

class LikeDiaryCoroutine(
    private val viewModel: PagedLoadViewModel,
    private val diaryState: NetDiaryItem,
    private val liked: Boolean,
    private val diaryRef: ProviderFactory,
    private val diaryId: String,
) {
    suspend operator fun invoke() {
        viewModel.showLoading()

        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<EmptyResult> =
            try {
                val response =
                    ApiClient.retrofit.create(EmmoDiaryApi::class.java).likeAndCancelLike(
                        DiaryLikeOrCancelParams(
                            serverId = diaryId,
                            like = if (liked) "1" else "0",
                        ),
                    )
                when (val code = response.code) {
                    0 -> Ok(response.data ?: EmptyResult::class.java.newInstance(), response.msg)
                    // 1403 / 14033: hand the token read before the call to the session manager first
                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(token)
                        BizError(code, response.msg)
                    }
                    else -> BizError(code, response.msg)
                }
            } catch (e: Exception) {
                e.toNetworkError()
            }

        when (result) {
            is Ok -> {
                // The local item changes only after the server returns code 0, so a failed request
                // leaves the shown state untouched.
                diaryState.isLike = if (liked) "1" else "0"
                diaryState.liked = liked

                // Unliking never drops below zero: a count of 0 stays 0, and a like on 3 gives 4.
                diaryState.likeCount = if (liked) diaryState.likeCount + 1 else max(0, diaryState.likeCount - 1)

                // The item was changed in place, so setting the same value again is what makes
                // observers redraw.
                viewModel.liveData.value = viewModel.liveData.value
            }

            is BizError -> {
                Constants.cache.log("日记点赞操作失败: ${result.msg}")
            }

            is ExceptionResult -> {
                Constants.cache.log("日记点赞操作异常: ${result.exception.message}")
            }
        }

        // Reached after every result branch, since exceptions from the network call are already
        // turned into a result above.
        viewModel.hideLoading()
    }
}
