package app.sync2

import app.content.CommentRecord

/** A request for one page of a diary's comments, made under refresh [generation]. */
data class CommentRequest(val generation: Int, val page: Int)

/** Paging state of a diary's comments; [currentPage] counts refreshes and stamps each request. */
class CommentPagingState(var comments: List<CommentRecord>) {
    var currentPage = 0
    var nextPage: CommentRequest? = null
    var commentCount = 0L
    var loadedPage = 0
    var isLoaded = false
    var hasMore = false

    /** Requests the page after the last loaded one, unless a request is pending or none are left. */
    fun nextRequest(): CommentRequest? {
        if (nextPage != null || !hasMore) return null
        return CommentRequest(currentPage, loadedPage + 1).also { nextPage = it }
    }
}
