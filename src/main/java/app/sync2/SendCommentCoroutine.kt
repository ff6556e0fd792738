/*
 * Posts a comment or a reply on a diary for DiaryDetailViewModel, with a loading indicator shown
 * around the work. The response maps to Ok, BizError or a network error. On Ok the diary is
 * reloaded and then onSuccess runs. A failure is only logged, so the caller learns of it only
 * because onSuccess does not run.
 */
package app.sync2

import app.constants.Constants
import app.diary.media.UserSessionManager
import kotlin.NoWhenBranchMatchedException
import app.media.util.WorkManagerBase
import app.net.params.DiaryAddDirectCommentParams
import app.net.params.DiaryAddReplyCommentParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

suspend fun sendComment(
    poster: DiaryDetailViewModel,
    content: String,
    diaryId: String,
    onSuccess: () -> Unit,
    targetUserId: String,
    targetCommentId: String,
    diaryType: String
) {
    poster.showLoading()

    // The token is captured before the request so persistUserInfo gets the same token if the
    // server returns 1403 or 14033.
    val token = UserSessionManager.currentUser.token
    val result = try {
        val api = ApiClient.createService(EmmoDiaryApi::class.java)
        // A non-empty target comment id goes to the V2 reply endpoint with that id. An empty
        // one goes to the direct endpoint, which takes only diary and target user.
        val response = if (targetCommentId.isNotEmpty()) {
            api.addSecondCommentReviewV1(
                DiaryAddReplyCommentParams(
                    serverId = diaryId,
                    replyUserId = targetUserId,
                    content = content,
                    replyCommentId = targetCommentId,
                    replyUserName = ""
                )
            )
        } else {
            api.addFirstCommentReviewV1(
                DiaryAddDirectCommentParams(
                    serverId = diaryId,
                    content = content
                )
            )
        }
        // A null response body becomes a new EmptyResult, so Ok always holds data.
        if (response.code == 0) Ok(
            data = response.data ?: EmptyResult::class.java.newInstance(),
            msg = response.msg) else {
            if ( (response.code == 1403) || (response.code == 14033 )
                ) {
                UserSessionManager.persistUserInfo(token)
            }
            BizError(response.code, response.msg)
        }
    } catch (ex: Exception) {
        WorkManagerBase.toNetworkError(ex)
    }

    // Any result type other than Ok, BizError or ExceptionResult throws
    // NoWhenBranchMatchedException, and then hideLoading below is not reached.
    when (result) {
        is Ok -> {
            // The diary is refreshed with false before onSuccess runs, so the callback sees the
            // reload already started.
            poster.refreshDiary(diaryId, false)
            onSuccess.invoke()
        }
        is BizError -> {
            Constants.cache.v("发送日记评论失败: ${result.msg}")
        }
        is ExceptionResult -> {
            Constants.cache.v("发送日记评论异常: ${result.exception.message}")
        }
        else -> throw NoWhenBranchMatchedException()
    }

    // Runs after both the success and the failure branches, so loading stays visible while
    // refreshDiary and onSuccess run.
    poster.hideLoading()
}
