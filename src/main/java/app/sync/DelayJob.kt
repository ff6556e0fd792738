package app.sync

/**
 * Cancels a session, passing the given [delay].
 *
 * @property delay delay value handed to the session cancellation
 *
 */
internal class DelayJob(private val delay: Long) {

    /**
     * Cancels the active sync session via [SyncQueueManager] with [delay].
     */
    suspend fun run() {
        // The delay is passed on unchanged.
        SyncQueueManager.cancelSession(delay)
    }
}
