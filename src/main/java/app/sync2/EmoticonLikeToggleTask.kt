/*
 * Likes or unlikes one emoticon on the server and mirrors the outcome locally. run shows loading
 * and picks the remove or like call from action. It wraps the response as Ok, BizError or an
 * exception result. On success it flips isLike and adjusts likeCount in the view model's
 * mutableStatus, then posts a ChangeEvent with the new count. Failures are only logged, and
 * hideLoading is called after every outcome that reaches the end.
 */
package app.sync2

import bean.LikeResult
import app.world.flower.ServiceFactory
import common.ChangeEvent
import common.EventBus
import common.UserRepository
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import app.holder.AppLogger
import app.net.params.EmmoParams
import emmo.diary.app.network.toNetworkError

class EmoticonLikeToggleTask(
    private val viewModel: MoodViewModel,
    private val emmoId: String,
    private val action: String,
    private val callback: ServiceFactory
) {

    suspend fun run() {
        viewModel.showLoading()

        val request = EmmoParams(emmoId)
        if (action == "1") {
            AppLogger.v("取消点赞表情 emmoId:" + emmoId)
        } else {
            AppLogger.v("点赞表情 emmoId:" + emmoId)
        }
        val token = UserRepository.session.token
        val result = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val response = when (action) {
                "1" -> api.removeEmmoLike(request)
                else -> api.likeEmmo(request)
            }
            val code = response.code
            if (code == 0) {
                // A missing data body still yields Ok with a fresh LikeResult, so the local toggle
                // still goes ahead.
                Ok(response.data ?: LikeResult::class.java.newInstance(), response.msg)
            } else {
                // These codes are passed to the user repository together with the token used for the call
                if (code == 1403 || code == 14033) {
                    UserRepository.handleTokenExpired(token)
                }
                BizError(code, response.msg)
            }
        } catch (ex: Exception) {
            // Exceptions become a result instead of escaping, so the when below and hideLoading
            // still run.
            ex.toNetworkError()
        }

        when (result) {
            is Ok -> {
                val current = viewModel.mutableStatus.value
                if (current != null) {
                    // action holds the state before the call: "1" becomes "0" and anything else
                    // becomes "1".
                    val updatedAction = if (action == "1") "0" else "1"
                    // Example: likeCount "5" after a like gives 6. "0" after an unlike would give
                    // -1 and is clamped to 0. A non-numeric count counts as 0.
                    val currentCount = current.likeCount.toIntOrNull() ?: 0
                    var updatedCount: Int
                    if (updatedAction == "1") {
                        updatedCount = currentCount + 1
                    } else {
                        updatedCount = currentCount - 1
                        if (updatedCount < 0) updatedCount = 0
                    }

                    val updated = current.copy(
                        isLike = updatedAction,
                        likeCount = updatedCount.toString()
                    )
                    viewModel.mutableStatus.value = updated

                    EventBus.post(
                        ChangeEvent(
                            value = updatedCount,
                            emoticonId = emmoId,
                            isLiked = updatedAction == "1"
                        )
                    )
                }
            }

            is BizError -> {
                AppLogger.v("表情点赞操作失败: " + result.msg)
            }

            is ExceptionResult -> {
                AppLogger.v("表情点赞操作异常: " + result.error.message)
            }
        }

        viewModel.hideLoading()
    }
}
