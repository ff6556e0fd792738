/*
 * Queues the diary's id for sync, then starts the sync queue.
 */
package app.diary.edit

import app.sync.SyncQueueManager
import emmo.diary.app.entity.db.Diary

suspend fun syncDiaryAndRestart(diary: Diary) {
    SyncQueueManager.enqueue(diary.id)
    SyncQueueManager.startSync()
}
