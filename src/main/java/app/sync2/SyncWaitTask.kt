/*
 * Fetches the profile through the DiaryRequests held in the view model's cache.
 */
package app.sync2

import app.diary.net3.DiaryRequests

class SyncWaitTask(
    private val syncManager: CalendarViewModel3
) {

    suspend fun run(): Any? {
        val requests: DiaryRequests = syncManager.cache
        return requests.fetchProfile()
    }
}
