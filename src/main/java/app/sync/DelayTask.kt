/*
 * Suspends the calling coroutine for the given milliseconds through kotlinx delay.
 */
package app.sync

internal class DelayTask {
    suspend fun run(delayMillis: Long) {
        kotlinx.coroutines.delay(delayMillis)
    }
}
