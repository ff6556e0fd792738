package app.pal.ui

import emmo.diary.app.activity.pal.PalWorldActivity
import java.util.LinkedHashSet

internal class PalWorldDelayedLoader(
    private val pendingPals: LinkedHashSet<Triple<String, Int, Int>>,
    private val progress: fb.i_2,
    private val activity: PalWorldActivity,
    private val counter: kotlin.jvm.internal.v_2,
    private val sessionId: Long
) {
    /**
     * The block's receiver is the CoroutineScope passed to the launcher, so the launcher starts
     * its jobs in it.
     */
    suspend fun run() {
        Xa.A_2.k {
            PalWorldBatchLauncher(pendingPals, progress, activity, counter, sessionId).run(this)
        }
    }
}
