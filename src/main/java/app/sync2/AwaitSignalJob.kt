package app.sync2

import analytics.AppScopes
import app.flow.ForwardingCollector
import app.ui2.EventHandler

class AwaitSignalJob(private val owner: CodeInputViewModel) {
    suspend fun run() {
        val handler = EventHandler(owner, 3)
        // The state starts at 0 and stays with the collector for the whole collection.
        val state = kotlin.jvm.internal.v_2(0)
        // the shared flow never completes, so this keeps collecting
        AppScopes.events.collect(ForwardingCollector(3, state, handler))
    }
}
