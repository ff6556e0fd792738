package app.sync

internal suspend fun backgroundUploadImmediateJob() {
    // Starts queue processing at once, with no debounce delay.
    SyncQueueManager.processQueue("Background upload / Immediate")
}
