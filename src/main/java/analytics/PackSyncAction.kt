/*
 * Moves an emoji into a pack when needed, runs the insert step, then queues a sync job for the
 * entry. Each database step runs in its own transaction on NoticeRouter.boxStore, which must be
 * prepared beforehand or an IllegalStateException is thrown.
 */
package analytics

import emmo.diary.app.utils.sync.SyncJob
import app.media.util.WorkManagerBase
import app.util2.AppUtils2
import app.diary.media.NoticeRouter

class PackSyncAction(val repository: EmjRepository, val emjId: Long, val packId: String?, val username: String?, val index: Int) : () -> Unit {
    override fun invoke() {
        // The entry is re-read, and the reorder runs only when the stored pack differs from
        // packId.
        if (packId != repository.findActiveById(emjId).packId) {
            val store = NoticeRouter.boxStore
                ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
            store.runInTx { analytics.ReorderEntryAction(repository, emjId, packId)() }
        }
        val store = NoticeRouter.boxStore
            ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
        // The insert runs in a second transaction, after any move has committed.
        store.runInTx { analytics.EmojiInsertTask(username, index, repository, emjId).invoke() }

        // Queue a sync job for this entry and stamp it when its status is 1
        val packUuid = repository.findActiveById(emjId).uuid
        if (packUuid != null) {
            val syncJob = WorkManagerBase.enqueueSyncJob(1, packUuid)
            if (syncJob.jobStatus == 1) {
                NoticeRouter.boxStore!!.boxFor(SyncJob::class.java).put(syncJob.copy(updatedAt = System.currentTimeMillis()))
            }
        }
    }
}
