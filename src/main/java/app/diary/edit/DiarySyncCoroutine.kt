/*
 * Marks this diary as synced in SyncQueueManager, then starts a sync run.
 */
package app.diary.edit

import emmo.diary.app.entity.db.Diary
import app.diary.media.SyncScope
import app.sync.SyncQueueManager

suspend fun Diary.diarySyncCoroutine() {
    SyncQueueManager.markDiarySynced(id)
    SyncQueueManager.startSync()

}
