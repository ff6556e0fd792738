/*
 * Toggles the like state of one comment through the diary API and reflects the outcome on screen.
 * invoke shows loading, works out the target value from the comment's current isLike flag, sends
 * it, and turns the response or any exception into a NetworkResult. finish then applies the target
 * value and an adjusted count to the comment only on Ok, logs the other outcomes, and hides
 * loading. The likeValue field carries the target value from invoke to finish.
 */
package app.sync2

import app.constants.Constants
import app.content.CommentRecord
import app.diary.media.UserSessionManager
import app.errors.ErrorMapper
import app.net.params.CommentLikeOrCancelParams
import app.net.result.EmptyResult
import app.world.flower.ServiceFactory
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope

internal class LikeCommentJob(
    private val viewModel: MoodViewModel,
    private val comment: CommentRecord,
    private val source: ServiceFactory,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Set in invoke before the request and read by finish, so finish writes back the value that
     * was actually sent.
     */
    private var likeValue: String = ""

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showLoading()

        // Despite its name, newLiked is the current state: isLike "1" means already liked, so
        // toLike becomes false and the request sends "0".
        val newLiked = comment.isLike == "1"
        val toLike = !newLiked
        val likeValue = if (toLike) "1" else "0"
        this.likeValue = likeValue

        val commentId = comment.commentId
        val params = CommentLikeOrCancelParams(commentId, likeValue)
        val actionDesc = if (toLike) "点赞" else "取消点赞"
        Constants.v("${actionDesc}评论 commentId:$commentId")

        // Read before the request so that a token refresh works from the token this request used.
        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<*> = try {
            val service = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val resp = service.likeOrCancelComment(params)

            // On code 0 a missing data field is replaced with a fresh EmptyResult, so Ok always
            // carries a non-null value.
            if (resp.code == 0) {
                val data = resp.data ?: EmptyResult::class.java.newInstance()
                Ok(data, resp.msg)
            } else if (resp.code != 1403 && resp.code != 14033) {
                BizError(resp.code, resp.msg)
            } else {
                // 登录失效：先刷新登录，本次请求仍按失败返回
                UserSessionManager.refreshToken(token)
                BizError(resp.code, resp.msg)
            }
        } catch (e: Exception) {
            // Any exception thrown by the request becomes a result, so finish and hideLoading
            // still run.
            ErrorMapper.toResult(e)
        }

        finish(result)
    }

    private fun finish(result: NetworkResult<*>) {
        when (result) {
            is Ok -> {
                comment.isLike = likeValue
                // The count follows the new flag: liking at 3 gives 4, unliking at 3 gives 2, and
                // unliking at 0 stays at 0.
                comment.likeCount = if (comment.isLike == "1") comment.likeCount + 1 else (comment.likeCount - 1).coerceAtLeast(0)
                val commentList = viewModel.commentList
                commentList.j(commentList.d())
            }
            is BizError -> {
                Constants.v("评论点赞操作失败: ${result.msg}")
            }
            is ExceptionResult -> {
                Constants.v("评论点赞操作异常: ${result.exception.message}")
            }
        }
        // Runs after every result kind, including exception results.
        viewModel.hideLoading()
    }
}
