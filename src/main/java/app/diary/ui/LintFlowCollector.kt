package app.diary.ui

import app.sync.SyncQueueManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

/** Collects [SyncQueueManager.events], with errors of the flow caught. */
val collectSyncQueueEvents: suspend CoroutineScope.() -> Unit = {
    SyncQueueManager.events.catch { }.collect { }
}
