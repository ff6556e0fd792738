package scheduling

import coroutines.CoroutineLauncher
import kotlin.coroutines.coroutineContext

// The fields hold different objects depending on the constructor used:
// either key provider, clock, result callback and loader, or scheduler,
// timeout target, lock and the map of pending runnables.
@Suppress("UNCHECKED_CAST")
class TokenScheduler {
    val runnableProvider: Any
    val clock: Any
    val persister: Any
    val disposer: Any
    var token = 0L

    /**
     * Check role: [runnableProvider] gives the current key (user id), [disposer] loads the
     * result, [persister] stores it for a key and [clock] looks a stored one up.
     */
    constructor(runnableProvider: () -> String?, clock: Any, persister: (String, Boolean) -> Any?, disposer: suspend () -> Boolean?) {
        this.runnableProvider = runnableProvider
        this.clock = clock
        this.persister = persister
        this.disposer = disposer
    }

    /** Fields as given; the time-limiter role (TokenSchedulerLibraryInternals) builds itself with this. */
    constructor(runnableProvider: Any, clock: Any, persister: Any, disposer: Any, token: Long) {
        this.runnableProvider = runnableProvider
        this.clock = clock
        this.persister = persister
        this.disposer = disposer
        this.token = token
    }

    /** The stored result for [key], read through [clock] (the lookup) without loading anew. */
    fun peek(key: String): Boolean? = (clock as (String) -> Boolean?).invoke(key)

    suspend fun executeTask(key: String): Boolean? {
        // Each call bumps the counter; a newer call made while this one waits changes token, so
        // this result is dropped.
        val counter = token + 1L
        token = counter

        val completed = (disposer as suspend () -> Boolean?).invoke()
        CoroutineLauncher.ensureActive(coroutineContext)
        val currentKey = (runnableProvider as () -> String?).invoke()
        if (currentKey == key && counter == token) {
            // A null result is returned but never persisted.
            completed?.let { (persister as (String, Boolean) -> Any?).invoke(key, it) }
            return completed
        }
        return null
    }
}
