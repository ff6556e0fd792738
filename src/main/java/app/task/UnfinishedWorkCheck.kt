package app.task

import app.media.util.LogProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.min

class UnfinishedWorkCheck {

    // logs the failure, waits longer with each attempt (capped), then asks for a retry
    suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        error: Throwable,
        attempts: Long,
    ): Boolean {
        LogProvider.get().log(UnfinishedWorkListener.TAG, "Cannot check for unfinished work", error)
        // Waits 30 s per attempt: attempt 3 waits 90 s, attempt 120 and later wait the one-hour
        // cap.
        val delayMillis = min(attempts * 30000, UnfinishedWorkListener.RETRY_DELAY_MILLIS)
        delay(delayMillis)
        // Always true, so retries never stop.
        return true
    }
}
