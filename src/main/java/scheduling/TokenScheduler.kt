package scheduling

import app.sync.ActionFunction
import android.os.Handler
import app.sync2.CallbackAdapter
import app.sync2.CheckResultContinuation
import coroutines.CoroutineLauncher
import holders.BindingHolder
import timeouts.TimeoutTarget
import timing.ClockSource
import work.DispatchTask
import app.task.TrackedWork
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

// The fields hold different objects depending on the constructor used:
// either key provider, clock, result callback and loader, or scheduler,
// timeout target, lock and the map of pending runnables.
class TokenScheduler {
    val runnableProvider: Any
    val clock: Any
    val persister: Any
    val disposer: Serializable
    var token = 0L

    constructor(runnableProvider: CallbackAdapter, clock: ClockSource, persister: ActionFunction, disposer: CheckResultContinuation) {
        this.runnableProvider = runnableProvider
        this.clock = clock
        this.persister = persister
        this.disposer = disposer
    }

    constructor(runnableScheduler: BindingHolder, target: TimeoutTarget) {
        // 90 minutes is 5,400,000 ms; in this mode token holds the post delay, not a counter.
        val timeoutMillis = TimeUnit.MINUTES.toMillis(90L)
        runnableProvider = runnableScheduler
        clock = target
        token = timeoutMillis
        persister = Any()
        disposer = LinkedHashMap<TrackedWork, Runnable>()
    }

    fun scheduleJob(token: TrackedWork) {
        val task = DispatchTask(1, this, token)
        // Both scheduleJob and abandonTask touch the map only while holding the persister lock.
        synchronized(persister) {
            (disposer as LinkedHashMap<TrackedWork, Runnable>).put(token, task)
        }
        val scheduler = runnableProvider as BindingHolder
        val delayTime = this.token
        (scheduler.handler as Handler).postDelayed(task, delayTime)
    }
    fun abandonTask(token: TrackedWork) {
        val runnable: Runnable?
        synchronized(persister) {
            // A token that was never scheduled, or was already abandoned, removes nothing and
            // cancels nothing.
            runnable = (disposer as LinkedHashMap<TrackedWork, Runnable>).remove(token)
        }
        runnable?.let {
            ((runnableProvider as BindingHolder).handler as Handler).removeCallbacks(it)
        }
    }

    suspend fun executeTask(key: String): Boolean? {
        // Each call bumps the counter; a newer call made while this one waits changes token, so
        // this result is dropped.
        val counter = token + 1L
        token = counter

        val completed = (disposer as CheckResultContinuation).invoke() as Boolean?
        CoroutineLauncher.ensureActive(coroutineContext)
        val currentKey = (runnableProvider as CallbackAdapter).invoke()
        if (currentKey == key && counter == token) {
            // A null result is returned but never persisted.
            completed?.let { (persister as ActionFunction).invoke(key, it) }
            return completed
        }
        return null
    }
}
