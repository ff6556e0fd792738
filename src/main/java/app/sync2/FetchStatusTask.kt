/*
 * Fetches the status list for one user through the feed view model's queue and publishes it. On
 * failure it publishes the business error message, which is null for any other failure kind.
 */
package app.sync2

import app.net.result.StatusResult
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok

internal class FetchStatusTask(
    private val repository: FeedViewModel,
    private val userId: String,
) {
    suspend fun execute() {
        val response = repository.eventQueue.fetchStatus(userId)
        if (response is Ok) {
            repository.mutableStatus.value = (response.data as StatusResult).list
        } else {
            repository.mutableError.value = (response as? BizError)?.msg
        }
    }
}
