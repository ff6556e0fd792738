package scheduling

// Members of TokenScheduler that are decompiled library internals (WorkManager's time limiter: work
// is stopped after 90 minutes through a Handler-backed runnable scheduler). The app builds
// TokenScheduler only for the subscription check, so nothing of the app reaches them; the library
// types they were written against are not in the tree, so this file stays excluded.

import android.os.Handler
import app.task.TrackedWork
import holders.BindingHolder
import timeouts.TimeoutTarget
import work.DispatchTask
import java.util.concurrent.TimeUnit

// 90 minutes is 5,400,000 ms; in this mode token holds the post delay, not a counter.
fun TokenScheduler(runnableScheduler: BindingHolder, target: TimeoutTarget): TokenScheduler =
    TokenScheduler(runnableScheduler, target, Any(), LinkedHashMap<TrackedWork, Runnable>(), TimeUnit.MINUTES.toMillis(90L))

fun TokenScheduler.scheduleJob(token: TrackedWork) {
    val task = DispatchTask(1, this, token)
    // Both scheduleJob and abandonTask touch the map only while holding the persister lock.
    synchronized(persister) {
        (disposer as LinkedHashMap<TrackedWork, Runnable>).put(token, task)
    }
    val scheduler = runnableProvider as BindingHolder
    val delayTime = this.token
    (scheduler.handler as Handler).postDelayed(task, delayTime)
}
fun TokenScheduler.abandonTask(token: TrackedWork) {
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
