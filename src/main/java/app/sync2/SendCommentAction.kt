/*
 * Posts a comment for a MoodViewModel and reports the outcome through a two-argument callback. A
 * non-empty commentId sends a reply carrying emoji and photo, otherwise a direct comment; the
 * response code maps to Ok or BizError, and thrown exceptions go through exceptionToResult. The
 * sending state is closed in finally before the result is handled, and only success resets paging
 * and reloads the user's comments.
 */
package app.sync2

import app.constants.Constants
import app.diary.media.UserSessionManager
import app.net.exceptionToResult
import app.net.params.AddDirectCommentParams
import app.net.params.AddReplyCommentParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class SendCommentAction(
    private val viewModel: MoodViewModel,
    private val commentId: String,
    private val userId: String,
    private val rawContent: String,
    private val emojiId: String,
    private val photoUrl: String,
    private val callback: DispatchingFunction2
) {
    suspend fun run() {
        viewModel.startSending()
        try {
            // Read before the request so codes 1403 and 14033 can persist this same token.
            val token = UserSessionManager.getInstance().currentUser.token
            try {
                val response = if (commentId.isNotEmpty()) {
                    val params = AddReplyCommentParams(
                        userId,
                        rawContent.trim(),
                        commentId,
                        emojiId,
                        photoUrl
                    )
                    ApiClient.retrofit.create(EmmoDiaryApi::class.java).addEmmoCommentV2(params)
                } else {
                    val params = AddDirectCommentParams(userId, rawContent.trim())
                    ApiClient.retrofit.create(EmmoDiaryApi::class.java).addEmmoComment(params)
                }
                // Code 0 is success; a null data body becomes a new EmptyResult by reflection so
                // Ok always carries an object.
                when (response.code) {
                    0 -> {
                        val data = response.data
                        if (data != null) {
                            Ok(data, response.msg)
                        } else {
                            Ok(EmptyResult::class.java.newInstance(), response.msg)
                        }
                    }
                    1403, 14033 -> {
                        UserSessionManager.getInstance().persistUserInfo(token)
                        BizError(response.code, response.msg)
                    }
                    else -> BizError(response.code, response.msg)
                }
            } catch (e: Exception) {
                exceptionToResult(e)
            }
        } finally {
            // Runs whether or not anything above threw, so the view model leaves its sending state
            // on every path.
            viewModel.hasMore = false
            viewModel.updateState()
        }.let { finalResult ->
            when (finalResult) {
                is Ok -> {
                    // The callback is told of success before the comment list is reloaded.
                    callback.invoke(true, null)
                    // Reset paging and reload the comments of this user
                    viewModel.refreshCount++
                    viewModel.reachedEnd = false
                    viewModel.page = 1
                    viewModel.loadComments(userId) { }
                }
                is BizError -> {
                    // The callback gets the trimmed server message only when it is non-blank,
                    // otherwise null.
                    Constants.cache.v("发送评论失败: ${finalResult.msg}")
                    callback.invoke(
                        false,
                        finalResult.msg?.let { it.trim() }?.takeIf { it.isNotEmpty() }
                    )
                }
                is ExceptionResult -> {
                    // Exceptions reach the callback as failure with no message; only the log
                    // carries the exception text.
                    Constants.cache.v("发送评论异常: ${finalResult.e?.message}")
                    callback.invoke(false, null)
                }
            }
        }
    }
}
