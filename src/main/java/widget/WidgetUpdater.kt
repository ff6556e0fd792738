package widget

import android.content.Context
import android.util.AtomicFile
import app.constants.Constants
import app.diary.media.SplashSentenceHelper
import app.diary.ui2.CalendarWidget
import app.util2.WidgetSnapshotStore
import app.widget.data.MoodSnapshotWriter
import emmo.diary.app.EmmoApplication
import executor.ExecutorHost
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Orchestrates widget data refresh and rendering, ensuring sequential operation.
 *
 * Uses a [Mutex] to guarantee that only one refresh+render cycle runs at a time.
 */
internal object WidgetUpdater {
    /**
     * SupervisorJob keeps one failed update from cancelling the scope and later updates.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()

    /** Monotonically increasing counter; bumped by [clearSnapshot] to cancel stale updates. */
    @Volatile
    private var generation = 0L

    /** Pending update job, cancelled when a new update is scheduled. */
    private var refreshJob: Job? = null

    /** Set true if any scheduled update requested a forced refresh that no job has completed yet. */
    private var forceRefresh = false

    /**
     * Clears the widget snapshot and cancels any pending or in-progress updates.
     *
     * Bumps [generation] so stale coroutines in [refreshWidgets] abort when they next check
     * the counter. Also cancels the current [refreshJob].
     */
    @Synchronized
    fun clearSnapshot(app: EmmoApplication) {
        // Bumped before cancelling, so a cycle already past cancellation points still sees the
        // change at its next check.
        generation++
        refreshJob?.cancel()
        refreshJob = null
        forceRefresh = false
        val appContext = app.applicationContext!!
        val snapshotStore = AtomicFile(File(appContext.filesDir, "emmo-widget-snapshot.json"))
        ExecutorHost.execute { }
        snapshotStore.delete()
        // Re-renders after the delete so the widgets drop the cleared data. This does not take the
        // mutex.
        scope.launch {
            runUpdateSteps(appContext)
        }
    }

    /**
     * Refreshes the widget snapshot data and asks the widgets to rebuild their UI.
     *
     * Steps:
     * 1. Re-write the widget snapshot
     * 2. Re-render the widgets
     * 3. On a forced refresh, regenerate the splash sentence, write it into the snapshot
     *    and re-render the widgets again
     *
     * If [clearSnapshot] ran in the meantime, the snapshot file is deleted, the widgets are
     * re-rendered and false is returned.
     *
     * @param context Context used to build the snapshot store and to update the widgets
     * @param forceRefresh If true, regenerate the splash sentence
     * @return true on success, false if the update was superseded or failed
     */
    suspend fun refreshWidgets(
        context: Context,
        forceRefresh: Boolean,
    ): Boolean {
        val result = mutex.withLock {
            // Captured inside the lock, so it compares against the generation at the start of this
            // cycle, not at the time of scheduling.
            val startGeneration = generation
            runCatching {
                val appContext = context.applicationContext
                val snapshotWriter = WidgetSnapshotStore(appContext)

                // Write the snapshot on IO.
                withContext(Dispatchers.IO) { MoodSnapshotWriter(snapshotWriter, null).write() }

                // clearSnapshot may have bumped generation while the snapshot was being written.
                // In that case the fresh file is deleted and the widgets re-render, so they never
                // show data from before the clear.
                if (startGeneration != generation) {
                    (snapshotWriter.first as AtomicFile).delete()
                    runUpdateSteps(context)
                    return@runCatching false
                }
                runUpdateSteps(context)

                // Force refresh: regenerate the splash sentence.
                val splashSentence = if (forceRefresh) {
                    SplashSentenceHelper.refreshSentence()
                } else {
                    null
                }

                // Update the snapshot with the refreshed splash sentence if we got one.
                if (forceRefresh &&
                    splashSentence != null &&
                    !splashSentence.isBlank()
                ) {
                    // Checked again because clearSnapshot can run between the first check and this
                    // second write.
                    if (startGeneration != generation) {
                        (snapshotWriter.first as AtomicFile).delete()
                        runUpdateSteps(context)
                        return@runCatching false
                    }
                    withContext(Dispatchers.IO) { MoodSnapshotWriter(snapshotWriter, splashSentence).write() }
                    runUpdateSteps(context)
                }
                true
            }.onFailure { e ->
                Constants.cache.warn("WidgetUpdate refresh failed: ${e.message}")
            }.getOrDefault(false)
        }
        return result
    }

    /**
     * Schedules a widget update.
     *
     * Cancels any pending update job and launches a new one. If [force] is set, the next
     * run performs a forced refresh.
     */
    @Synchronized
    fun scheduleUpdate(context: Context, force: Boolean = false, immediate: Boolean = false) {
        // Only ever set here, never cleared, so a forced request survives a later non-forced call
        // that cancels its job.
        if (force) forceRefresh = true
        refreshJob?.cancel()
        val appContext = context.applicationContext
        refreshJob = scope.launch {
            // Calls less than 400 ms apart cancel the earlier job, so only the last one runs.
            // Passing immediate skips the wait.
            if (!immediate) delay(DEBOUNCE_MS)
            // Read after the wait and cleared only once this job's refresh ran uncancelled, so a
            // forced request survives a later call that cancels this job, even mid-refresh.
            val doForce = synchronized(this@WidgetUpdater) { forceRefresh }
            refreshWidgets(appContext, doForce)
            synchronized(this@WidgetUpdater) { if (doForce && isActive) forceRefresh = false }
        }
    }

    /**
     * Asks each widget to rebuild its UI, one after another.
     */
    private suspend fun runUpdateSteps(appContext: Context) {
        CalendarWidget.updateVariant(appContext, 0)
        CalendarWidget.updateVariant(appContext, 5)
        CalendarWidget.updateVariant(appContext, 1)
        CalendarWidget.updateVariant(appContext, 3)
        CalendarWidget.updateVariant(appContext, 4)
        CalendarWidget.updateVariant(appContext, 2)
    }

    /** Debounce interval (ms) before executing a scheduled update. */
    private const val DEBOUNCE_MS = 400L
}
