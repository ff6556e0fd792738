package app.sync2

import analytics.AppScopes
import app.ui2.EventHandler

class AwaitSignalJob(private val owner: CodeInputViewModel) {
    suspend fun run() {
        val handler = EventHandler(owner, 3)
        // The state starts at 0 and stays with the collector for the whole collection.
        var state = 0
        // the shared flow never completes, so this keeps collecting
        // The state flow first replays the value it holds; only later signals go on to the handler.
        AppScopes.events.collect { if (state++ > 0) handler.emit(it) }
    }
}
