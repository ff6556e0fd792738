package app.sync

/** The scheduler's job: joins (or starts) the sync run of generation [jobId]; an older generation fails. */
class SyncRunAction : SyncDispatcher {
    override suspend fun invoke(jobId: Long) {
        SyncQueueManager.awaitSync(jobId)
    }
}
