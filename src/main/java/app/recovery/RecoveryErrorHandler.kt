package app.recovery

import app.sync.SyncState
import app.sync2.SyncProgress
import app.sync2.SyncViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * A failure of the sync events flow that [store] collects: the sync screen shows it as a failed
 * sync with the error's message. [completion] and [kind] are the construction arguments the caller passes.
 */
class RecoveryErrorHandler(
    private val store: SyncViewModel,
    private val completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (FlowCollector<SyncState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SyncState>, error: Throwable) {
        store.stateLive.value = SyncProgress(app.sync2.SyncState.FAILURE, message = error.message)
    }
}
