/*
 * Deletes a diary comment on the server for the given userId and comment id, then updates the
 * local store. Code 0 becomes Ok. Codes 1403 and 14033 persist user info and become BizError.
 * Other codes become BizError, and a thrown exception becomes a converted network error. The
 * commentList and commentTotal live values are refreshed only after an Ok result removes the id
 * from repository.comments. The callback then receives whether the result was Ok.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.world.flower.DiaryDetailClickHandler
import app.media.util.WorkManagerBase
import app.net.params.DiaryRemoveCommentParams
import app.net.result.LegacyEmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class RequestCompletionTask(
    private val repository: DiaryStore,
    private val itemId: String,
    private val callback: DiaryDetailClickHandler,
    private val userId: String
) {
    suspend fun run() {
        // The pending entry is cleared whether the request succeeds or throws
        try {
            // Captured before the request, so persistUserInfo gets the token from before the call.
            val previousToken = UserSessionManager.instance.currentUser.token
            val result: NetworkResult<*> = try {
                val service = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                val resp = service.removeDiaryComment(
                    params =
                        DiaryRemoveCommentParams(
                            userId = userId,
                            commentId = itemId
                        )
                )
                if (resp.code == 0) {
                    // A null payload with code 0 is still Ok. The empty result is built by
                    // reflection and needs an accessible no-argument constructor.
                    val data = resp.data ?: LegacyEmptyResult::class.java.newInstance()
                    Ok(data, resp.msg)
                } else if (resp.code == 1403
                    || resp.code == 14033
                ) {
                    UserSessionManager.instance
                        .persistUserInfo(previousToken)
                    BizError(resp.code, resp.msg)
                } else {
                    BizError(resp.code, resp.msg)
                }
            } catch (e: Exception) {
                WorkManagerBase.toNetworkError(e)
            }
            // The && short-circuits, so comments.remove runs only on Ok. If the id was already
            // absent, the live values stay unchanged.
            if (result is Ok && repository.comments.remove(itemId)) {
                repository.commentList.value = repository.comments.list
                repository.commentTotal.value = repository.comments.total
            }
            callback.invoke(result is Ok)
        } finally {
            repository.optionsStore.remove(itemId)
        }
    }
}
