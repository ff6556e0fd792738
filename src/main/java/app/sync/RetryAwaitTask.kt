/*
 * Awaits a deferred holding a Result, unwrapping it so that a failed Result throws. A retryable
 * exception asks for a reschedule, cancellation propagates, and onJobFinished runs from the
 * finally block either way.
 */
package app.sync

import app.utils.AppUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred

internal class RetryAwaitTask(
    private val deferred: Deferred<*>,
    private val owner: DebouncedSyncScheduler,
    private val startTime: Long,
    private val endTime: Long,
) {
    suspend fun run() {
        var shouldReschedule = false
        try {
            (deferred.await() as Result<*>).getOrThrow()
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (e: Exception) {
            shouldReschedule = AppUtils.isRetryableError(e)
        } finally {
            DebouncedSyncScheduler.onJobFinished(owner, startTime, endTime, shouldReschedule)
        }
    }
}
