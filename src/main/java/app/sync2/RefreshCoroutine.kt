/*
 * Loads comments for the diary held in diaryId through item.fetchComments. When refresh is set, it
 * first launches showCommentsSuspend in the given scope. That coroutine runs alongside the fetch
 * rather than before it.
 */
package app.sync2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RefreshCoroutine(
    private val refresh: Boolean,
    private val item: TermsAgreementDialog,
    private val diaryId: Ref.ObjectRef<String>,
    private val callback: CommentRequest
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (refresh) {
            scope.launch {
                item.showCommentsSuspend(diaryId, callback)
            }
        }

        val targetId = diaryId.element
        item.fetchComments(targetId, callback)
    }
}
