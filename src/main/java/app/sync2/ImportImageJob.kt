/*
 * Counts the diary entries of an export period on the IO dispatcher. It then publishes the count,
 * or an error message, as the owner's export state.
 */
package app.sync2

import app.diary.export.CountEntriesCoroutine
import app.diary.export.DiaryExportPeriod
import app.task.TaskHandle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImportImageJob(label: DiaryExportPeriod, owner: PeriodViewModel) {
        try {
            val calendar = TaskHandle(1)
            // The handle is stored on the owner before counting starts, so it is already set while
            // the count runs.
            owner.taskHandle = calendar
            val count = withContext(Dispatchers.IO) { CountEntriesCoroutine(calendar, label) }
            owner.exportState.value = ProgressState(label, count)
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) {
            // On failure the state keeps the period label but carries the error text instead of a
            // count.
            owner.exportState.value = ProgressState(label, error = owner.toErrorMessage(e))
        }
    }
