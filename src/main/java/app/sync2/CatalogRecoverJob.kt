/*
 * Fetches comments for the owner and then clears likeInProgress, whether the fetch succeeded or
 * threw. This happens only if pagingState.currentPage still equals the generation captured before
 * the fetch. Exceptions are always rethrown.
 */
package app.sync2

internal class CatalogRecoverJob(
    private val owner: DiaryDetailViewModel,
    private val name: String,
    private val request: CommentRequest
) {
    suspend fun run() {
        val generation = this.request.generation
        try {
            this.owner.fetchComments(this.name, this.request)
        } catch (th: Throwable) {
            if (generation != this.owner.pagingState.currentPage) throw th

            this.owner.likeInProgress.value = false
            throw th
        }
        // Only clear the flag if no newer request has started meanwhile
        if (generation != this.owner.pagingState.currentPage) return

        this.owner.likeInProgress.value = false
    }
}
