/*
 * Uploads pending queue items at once, labelled as an immediate background upload.
 */
package app.sync

internal suspend fun backgroundUploadImmediateJob() {
    SyncQueueManager.uploadPending("Background upload / Immediate")
}
