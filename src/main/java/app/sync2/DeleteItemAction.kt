/*
 * Removes a comment on the server by its id and, on success, takes it out of the view model's
 * cached list and lowers a stored count. The response is mapped to Ok or BizError, and any thrown
 * exception becomes a network error. The callback receives true only for Ok. The finally step
 * takes the id out of selectedIds whatever the outcome.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.content.CommentRecord
import app.diary.media.UserSessionManager
import app.net.params.RemoveCommentParams
import app.net.result.EmptyResult
import app.world.flower.EmmoDetailClickHandler
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * 删除操作动作
 *
 * 删除逻辑。
 *
 * @param viewModel 心情 ViewModel
 * @param onResult 删除结果回调
 * @param itemId 要删除的项ID
 */
class DeleteItemAction(
    /** 心情 ViewModel */
    private val viewModel: MoodViewModel,
    /** 删除结果回调 */
    private val onResult: EmmoDetailClickHandler,
    /** 要删除的项ID */
    private val itemId: String
) {
    /**
     * 执行删除操作的完整流程
     */
    suspend fun execute()
    {
        try {
            val sessionManager = UserSessionManager.instance
            // The token is read before the request so the 1403/14033 branch can pass it to
            // persistUserInfo. The !! throws when there is no current user; that skips the
            // callback, but the finally block still runs.
            val token = UserSessionManager.instance.getCurrentUser()!!.token

            val networkResult: NetworkResult<*> = try {
                val apiService = ApiClient.create<EmmoDiaryApi>()
                val params = RemoveCommentParams(itemId)
                val response = apiService.removeCommentReviewV1(params)

                // Code 0 means success, and null data is replaced with EmptyResult so Ok always
                // carries a value.
                if (response.code == 0) {
                    Ok(
                        data = response.data ?: EmptyResult(),
                        msg = response.msg
                    )
                } else {
                    // Codes 1403 and 14033 also hand the token to the session manager before
                    // producing the same BizError as any other code.
                    if (response.code == 1403
                        || response.code == 14033
                    ) {
                        // 令牌失效时交给会话管理处理
                        sessionManager.persistUserInfo(token)
                        BizError(ret = response.code, msg = response.msg)
                    } else {
                        BizError(ret = response.code, msg = response.msg)
                    }
                }
            } catch (exception: Exception) {
                // Exceptions from creating the client or making the call are converted rather than
                // rethrown, so execution still reaches the callback.
                exception.toNetworkError()
            }

            if (networkResult is Ok) {
                // The list is read untyped, and a missing or non-list value is treated as empty.
                // In that case nothing local is changed.
                val listValue = viewModel.mutableCount.getValue() as? List<*>
                val comments = listValue ?: emptyList<CommentRecord>()
                val found = comments.any { comment -> 
                    (comment as CommentRecord).commentId == itemId 
                }
                
                if (comments.isNotEmpty() && found) {
                    val newList = comments.filter { comment -> 
                        (comment as CommentRecord).commentId != itemId 
                    }
                    viewModel.mutableCount.setValue(newList.map { it as CommentRecord })
                    
                    val totalCount = viewModel.mutableError
                    // When no count is stored, the size of the list before removal is used. For
                    // example, 3 comments and no count gives 3, then 2 after the decrement, and
                    // the result is clamped at 0.
                    val oldCount = (totalCount.getValue() as? Long) ?: comments.size.toLong()
                    val newCount = oldCount - 1L
                    totalCount.setValue(if (newCount < 0L) 0L else newCount)
                    
                    // The list is read again after the write, so the flag reflects the filtered
                    // list.
                    val checkListValue = viewModel.mutableCount.getValue() as? List<*>
                    val isListEmpty = checkListValue == null || checkListValue.isEmpty()
                    viewModel.repository.setHasResults(isListEmpty)
                }
            }

            onResult.invoke(networkResult is Ok)
        } finally {
            // This runs after success, failure or an escaping exception, so the id is always
            // removed from selectedIds.
            viewModel.selectedIds.remove(itemId)
        }
    }
}
