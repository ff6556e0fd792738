/*
 * Loads one page of 20 comment records for a target and event type through the feed view model's
 * queue and clears its selecting flag. On success it publishes the page count and a (page,
 * records) pair; on failure it publishes the error message.
 */
package app.sync2

import app.net.result.EmjCommentResult
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok

internal class FetchPageTask(
    private val repository: FeedViewModel,
    private val targetId: String,
    private val eventType: String,
    private val page: Int,
) {
    suspend fun execute() {
        val pageResult = repository.eventQueue.fetchPage(targetId, eventType, page, 20)
        repository.isSelecting = false
        if (pageResult is Ok) {
            val records = (pageResult.data as EmjCommentResult).commentList
            repository.mutableResult.value = records.pages
            repository.mutableLoading.value = Pair(page, records.records)
        } else {
            repository.mutableLiked.value = (pageResult as? BizError)?.msg
        }
    }
}
