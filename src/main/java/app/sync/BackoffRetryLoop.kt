/*
 * Runs a sync dispatch after a delay, retrying with waits of 1, 1, 2 and 4 seconds while the job
 * marked by startTime is still the owner's current one. A failure that is not retryable, or a job
 * that is no longer current, ends the loop early. Every exit, cancellation included, reports to
 * onJobFinished through the finally block.
 */
package app.sync

import app.utils.AppUtils
import kotlinx.coroutines.CancellationException

internal class BackoffRetryLoop(
    private val owner: DebouncedSyncScheduler,
    private val startTime: Long,
    private val endTime: Long,
) {
    suspend fun run() {
        var shouldReschedule = false
        try {
            for (backoffMs in arrayOf(1000L, 1000L, 2000L, 4000L)) {
                owner.delayer(backoffMs)
                if (!owner.isCurrentJob(startTime)) {
                    shouldReschedule = false
                    break
                }
                try {
                    owner.running = false
                    shouldReschedule = false
                    owner.dispatcher(startTime)
                    break
                } catch (c: CancellationException) {
                    // Cancellation is rethrown so it is never judged retryable.
                    throw c
                } catch (e: Exception) {
                    shouldReschedule = owner.isCurrentJob(startTime) && AppUtils.isRetryableError(e)
                    if (!shouldReschedule) break
                }
            }
        } finally {
            DebouncedSyncScheduler.onJobFinished(owner, endTime, startTime, shouldReschedule)
        }
    }
}
