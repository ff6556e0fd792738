/*
 * Wraps the batch launcher in coroutineScope, so run suspends until every launched preload job
 * ends, and a failure in one cancels the rest and is rethrown.
 */
package app.pal.ui

import emmo.diary.app.activity.pal.PalWorldActivity
import java.util.LinkedHashSet

internal class PalWorldDelayedLoader(
    private val pendingPals: LinkedHashSet<Triple<String, Int, Int>>,
    private val progress: kotlinx.coroutines.sync.Semaphore,
    private val activity: PalWorldActivity,
    private val counter: kotlin.jvm.internal.Ref.IntRef,
    private val sessionId: Long
) {
    suspend fun run() {
        kotlinx.coroutines.coroutineScope {
            PalWorldBatchLauncher(pendingPals, progress, activity, counter, sessionId).run(this)
        }
    }
}
