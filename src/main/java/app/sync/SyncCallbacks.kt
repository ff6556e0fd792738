package app.sync

import emmo.diary.app.utils.sync.SyncJob
import org.json.JSONObject

/** One record type's side of the sync queue (see SyncQueueManager.initialize). */
interface SyncCallbacks {
    /** Queues again every record left unsynced; returns how many jobs were queued. */
    fun getRetryCount(): Int

    /** Applies pulled records; returns how many were handed on. */
    fun selectId(data: List<JSONObject>): Int

    suspend fun uploadBatch(batch: List<SyncJob>): SyncBatchResult

    suspend fun getCount(): Int
}
