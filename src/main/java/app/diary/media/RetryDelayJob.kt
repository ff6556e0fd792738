/*
 * Suspends until the provider's trigger channel delivers its next signal, and consumes that
 * signal.
 */
package app.diary.media

import app.holder.ViewModelStoreProvider

class RetryDelayJob(private val provider: ViewModelStoreProvider<*>) {

    suspend fun run() {
        provider.trigger.receive()
    }
}
