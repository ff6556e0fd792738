package app.guard

import app.media.util.WorkManagerBase
import emmo.diary.app.utils.sync.SyncJob

/** Keeps a diary's server copy in step with the local one. */
object DiaryGuard {
    /** Queues the record of [recordType] (0 = diary) known by [recordKey] for the next upload run. */
    fun getSnapshot(recordType: Int, recordKey: String): SyncJob = WorkManagerBase.enqueueSyncJob(recordType, recordKey)
}
