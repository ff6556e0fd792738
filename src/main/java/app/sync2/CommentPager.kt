/*
 * Keeps the paging state and loaded comments of one comment list and edits that list locally.
 * getNextPage builds a request only once loading is done and more comments exist. The like and
 * remove edits replace the comments list with new copies instead of mutating records.
 */
package app.sync2

import app.content.CommentRecord

class CommentPager {
    var isLoaded = false
    var currentPage = 0
    var lastPage = 0
    var hasMore = false
    @get:JvmName("nextPageValue")
    var nextPage: CommentRequest? = null
    var comments: List<CommentRecord> = emptyList()
    var commentCount = 0L

    // Hands out the next page only once; later calls return null.
    fun getNextPage(): CommentRequest? {
        // While nextPage is still set this returns null, so a new request is built only after
        // nextPage is reset to null.
        if (nextPage == null && hasMore && isLoaded) {
            nextPage = CommentRequest(currentPage, lastPage + 1)
            return nextPage
        }
        return null
    }

    fun updateLikeState(commentId: String, isLike: Boolean) {
        comments = comments.map { comment ->
            if (comment.commentId == commentId) {
                val nextLike = if (isLike) "1" else "0"
                // Example: a stored "0" with isLike true gives +1, while a stored "1" with isLike
                // true gives 0, so repeating a call never counts twice.
                val delta = if ((comment.isLike == "1") == isLike) 0 else if (isLike) 1 else -1
                comment.copy(
                    isLike = nextLike,
                    likes = (comment.likes + delta).coerceAtLeast(0)
                )
            } else comment
        }
    }

    fun removeComment(commentId: String): Boolean {
        if (comments.none { it.commentId == commentId }) return false
        comments = comments.filter { it.commentId != commentId }
        commentCount = (commentCount - 1).coerceAtLeast(0)
        return true
    }
}
