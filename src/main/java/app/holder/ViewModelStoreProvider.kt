package app.holder

import app.diary.media.RetryWithBackoff
import emmo.diary.app.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Keeps the latest value of [condition] registered through [registration]. Each signal on
 * [trigger] (sent by [signal]) makes [RetryWithBackoff], running in [scope], register the
 * current value once, retrying a failed call after each of [delays] (ms).
 */
class ViewModelStoreProvider<T : Any>(
    scope: CoroutineScope,
    val condition: () -> T?,
    val registration: suspend (T) -> NetworkResult<*>,
) {
    val trigger = Channel<Unit>(Channel.CONFLATED)
    val delays = longArrayOf(1_000L, 2_000L, 4_000L)

    /** Signals without suspending; a signal still pending absorbs this one. */
    fun signal() {
        trigger.trySend(Unit)
    }

    init {
        scope.launch { RetryWithBackoff(this@ViewModelStoreProvider).run() }
    }
}
