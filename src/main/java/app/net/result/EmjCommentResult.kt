/*
 * Wraps a comment list, which defaults to an empty CommentListWrapper when absent.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class EmjCommentResult(
	var commentList: CommentListWrapper = CommentListWrapper(),
)
