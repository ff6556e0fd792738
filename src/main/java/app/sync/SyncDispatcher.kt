package app.sync

/** Runs the foreground sync for a job id of [DebouncedSyncScheduler]; a failure is thrown. */
fun interface SyncDispatcher {
    suspend operator fun invoke(jobId: Long)
}
