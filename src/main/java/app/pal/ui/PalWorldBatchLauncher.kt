/*
 * Starts one preload job per pending entry in the caller's scope. Each job gets the entry's id and
 * two integers, plus the shared semaphore, counter, session id and the pending set itself. run
 * returns once all jobs are launched; the enclosing scope, not this method, waits for them to
 * finish.
 */
package app.pal.ui

import emmo.diary.app.activity.pal.PalWorldActivity
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PalWorldBatchLauncher(
    private val pendingPals: LinkedHashSet<Triple<String, Int, Int>>,
    private val progress: kotlinx.coroutines.sync.Semaphore,
    private val activity: PalWorldActivity,
    private val counter: kotlin.jvm.internal.Ref.IntRef,
    private val sessionId: Long
) {
    suspend fun run(scope: CoroutineScope) {
      for (input in pendingPals) {
        // Every pending pal gets its own load job; the jobs run concurrently in the given scope.
        val id = input.first
        val startTime = input.second
        val endTime = input.third
        scope.launch(block = activity.preloadImageTask(
            progress,
            id,
            startTime,
            endTime,
            counter,
            sessionId,
            pendingPals))
      }
    }
}
