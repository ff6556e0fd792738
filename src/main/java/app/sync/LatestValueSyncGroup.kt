package app.sync

import app.diary.media.SyncFailedException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the latest value of [currentValue] applied through [apply]: [sync] applies it when it
 * changed since the last applied one (or always with verify), retrying after [retryDelay].
 */
class LatestValueSyncGroup<T : Any>(
    private val currentValue: () -> T?,
    private val retryDelay: suspend () -> Unit,
    private val apply: suspend (T) -> Unit,
) {
    class State<T>(val current: MutableStateFlow<T?>)

    /** [State.current] is the value last applied; set it to null to have the next sync apply again. */
    val state = State<T>(MutableStateFlow(null))

    private val mutex = Mutex()

    suspend fun sync(verify: Boolean) = mutex.withLock {
        val value = currentValue() ?: throw SyncFailedException("No current value")
        if (!verify && state.current.value == value) return@withLock
        var last: Exception? = null
        repeat(ATTEMPTS) { attempt ->
            if (attempt > 0) retryDelay()
            try {
                apply(value)
                state.current.value = value
                return@withLock
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                last = e
            }
        }
        throw SyncFailedException(last?.message ?: "Sync failed", last)
    }

    private companion object {
        const val ATTEMPTS = 3
    }
}
