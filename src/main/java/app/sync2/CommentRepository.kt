package app.sync2

import app.content.CommentRecord
import app.diary.media.UserSessionManager
import app.net.params.DiaryAddDirectCommentParams
import app.net.params.DiaryAddReplyCommentParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/** Sends the diary detail screen's comments. */
object CommentRepository {
    /**
     * Posts [content] on diary [serverId], as a reply when [replyCommentId] is set. The server
     * answers with no comment, so on success this gives the comment as the signed-in user wrote
     * it (without a server id yet); on any failure, null.
     */
    suspend fun postComment(
        serverId: String,
        content: String,
        replyCommentId: String,
        replyUserId: String,
        replyUserName: String,
    ): CommentRecord? {
        val api = ApiClient.create<EmmoDiaryApi>()
        val result = NetworkResult.create {
            if (replyCommentId.isEmpty()) {
                api.addFirstCommentReviewV1(DiaryAddDirectCommentParams(serverId, content))
            } else {
                api.addSecondCommentReviewV1(DiaryAddReplyCommentParams(serverId, content, replyCommentId, replyUserId, replyUserName))
            }
        }
        if (result !is Ok) return null
        val user = UserSessionManager.currentUser
        return CommentRecord(
            user.avatarUrl.orEmpty(), "", content, System.currentTimeMillis(), serverId, "", "0", 0,
            replyCommentId, replyUserId, replyUserName, user.userId, user.userName.orEmpty(), "", user.isVip ?: "0",
        )
    }
}
