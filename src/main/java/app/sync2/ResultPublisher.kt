package app.sync2

import emmo.diary.app.network.Ok

/**
 * Loads the summary and publishes its data, or null on failure.
 */
internal class ResultPublisher(private val owner: StoreViewModel) {
    suspend fun run() {
        val result = this.owner.buffer.fetchSummary()
        // Any failure publishes null, which replaces an earlier summary.
        this.owner.totalLive.value = if (result is Ok) result.data else null
    }
}
