/*
 * Waits three seconds, then uploads pending queue items under a debounced label.
 */
package app.sync

import kotlinx.coroutines.delay

internal suspend fun backgroundUploadDebouncedJob() {
    delay(3_000)
    SyncQueueManager.uploadPending("Background upload / Debounced")
}
