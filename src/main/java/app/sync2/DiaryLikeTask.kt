/*
 * Sends a like or unlike for one diary, then on success updates the view model's detail item in
 * place and emits a DiaryLikeChanged event. Loading is shown before the request and hidden after
 * the result is handled. Server codes become Ok or BizError, thrown exceptions become a network
 * error, and failures are only logged.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.diary.media.DiaryLikeChanged
import app.diary.media.EventChannelHolder
import app.diary.media.UserSessionManager
import app.diary.net2.NetDiaryItem
import app.net.params.DiaryLikeOrCancelParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import app.holder.AppLogger

class DiaryLikeTask(
    val viewModel: DiaryDetailViewModel,
    val onSuccess: () -> Unit,
    val itemId: String,
    val liked: Boolean
) {
    suspend fun run() {
        viewModel.showLoading()

        // The current token is read before the request and passed to persistUserInfo when the
        // server answers 1403 or 14033.
        val accessToken = UserSessionManager.currentUser.token
        val result = try {
            val api = ApiClient.client.create(EmmoDiaryApi::class.java)
            val params = DiaryLikeOrCancelParams(
                id = itemId,
                like = if (liked) "1" else "0"
            )
            when (val response = api.likeOrCancelDiary(params)) {
                else -> {
                    when (response.code) {
                        // Code 0 without data still counts as success, using an empty result
                        // created by reflection.
                        0 -> response.data?.let { data -> Ok(data, response.msg) } ?: Ok(EmptyResult::class.java.newInstance(), response.msg)
                        1403, 14033 -> {
                            UserSessionManager.persistUserInfo(accessToken)
                            BizError(response.code, response.msg)
                        }
                        else -> BizError(response.code, response.msg)
                    }
                }
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }

        when (result) {
            is Ok<*> -> {
                val current = viewModel.diaryDetail.value as NetDiaryItem?
                if (current != null) {
                    current.likeFlag = if (liked) "1" else "0"
                    current.liked = liked
                    // Unliking never goes below zero: a count of 0 stays 0, while liking at 5
                    // gives 6.
                    current.likeCount = if (liked) current.likeCount + 1 else maxOf(current.likeCount - 1, 0)
                    // The same object is set again so that observers are notified of the in-place
                    // change.
                    viewModel.diaryDetail.value = current
                    EventChannelHolder.emit(DiaryLikeChanged(current.likeCount, itemId, liked))
                }
                // onSuccess runs even when no detail item is loaded.
                onSuccess.invoke()
            }
            is BizError -> AppLogger.v("日记点赞操作失败: ${result.msg}")
            is ExceptionResult -> AppLogger.v("日记点赞操作异常: ${result.exception.message}")
        }

        viewModel.hideLoading()
    }
}
