package app.sync2

import emmo.diary.app.network.Ok

class ResultFetcher(private val host: DiaryViewModel2) {
    suspend fun fetch() {
        // Any non-Ok result publishes an empty list, so a failure replaces the previous list
        // instead of keeping it.
        when (val result = host.refreshTrigger.fetch()) {
            is Ok -> host.isPermitted.postValue(result.data.list)
            else -> host.isPermitted.postValue(emptyList())
        }
    }
}
