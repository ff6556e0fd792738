/*
 * Likes or unlikes a diary comment and updates the owner's comment list. forceRefresh selects the
 * action, sent as "1" or "0", and is also the like flag passed to pagingState.setLike. The
 * response is folded into Ok, BizError or ExceptionResult. After a cancellation check, Ok updates
 * the paging state, republishes its items and calls onDone, while failures show an error. The
 * finally block removes the comment id from seenIds on every exit.
 */
package app.sync2

import coroutines.CoroutineLauncher
import app.content.CommentRecord
import app.diary.media.UserSessionManager
import app.net.params.DiaryCommentLikeOrCancelParams
import app.net.result.EmptyResult
import app.AppBootstrap
import app.media.util.WorkManagerBase
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import kotlin.coroutines.coroutineContext

class SaveRequestCoroutine(
    private val owner: DiaryDetailViewModel,
    private val request: CommentRecord,
    private val forceRefresh: Boolean,
    private val onDone: () -> Unit,
    private val query: String
) {

    suspend fun run() {
        try {
            val userToken = UserSessionManager.getCurrentUser().token
            val result = try {
                val body = DiaryCommentLikeOrCancelParams(
                    query,
                    request.commentId,
                    if (forceRefresh) "1" else "0"
                )
                val response = ApiClient.createService(EmmoDiaryApi::class.java)
                    .likeOrCancelDiaryComment(body)
                if (response.code == 0) {
                    Ok(response.data ?: EmptyResult(), response.msg)
                } else {
                    if (response.code == 1403 || response.code == 14033) {
                        UserSessionManager.persistUserInfo(userToken)
                    }
                    BizError(response.code, response.msg)
                }
            } catch (e: Exception) {
                WorkManagerBase.toNetworkError(e)
            }

            // Stops here if the coroutine was cancelled during the request, so no UI state is
            // touched; the finally block still runs.
            CoroutineLauncher.ensureActive(coroutineContext)
            when (result) {
                is Ok -> {
                    owner.pagingState.setLike(request.commentId, forceRefresh)
                    owner.comments.value = owner.pagingState.items
                    onDone.invoke()
                }
                is BizError -> {
                    // A null server message falls back to a string resource chosen by whether the
                    // diary is hidden.
                    val msg = result.msg ?: AppBootstrap.getApplication().getString(
                        if (owner.isDiaryHidden()) 2131952213 else R.string.save_diary_failed
                    )
                    owner.showError(msg)
                }
                is ExceptionResult -> {
                    // The exception's own detail is not shown; only the fallback string is used.
                    val msg = AppBootstrap.getApplication().getString(
                        if (owner.isDiaryHidden()) 2131952213 else R.string.save_diary_failed
                    )
                    owner.showError(msg)
                }
            }
        } finally {
            owner.seenIds.remove(request.commentId)
        }
    }
}
