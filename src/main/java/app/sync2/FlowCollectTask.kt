/*
 * Collects SyncQueueManager.events into an EventHandler bound to the store. Upstream flow
 * exceptions go to a RecoveryErrorHandler. run suspends until the flow completes.
 */
package app.sync2

import app.recovery.RecoveryErrorHandler
import app.sync.SyncQueueManager
import app.ui2.EventHandler
import kotlinx.coroutines.flow.catch

class FlowCollectTask(
    private val store: SyncViewModel
) {

    suspend fun run() {
        val events = SyncQueueManager.events
        val handler = RecoveryErrorHandler(store, null, 1)

        events.catch(handler).collect(
            EventHandler(
                store,
                6
            )
        )
    }
}
