/*
 * A background job that refreshes the widgets through WidgetUpdater, reporting success when that
 * call returns true and asking WorkManager to retry otherwise.
 */
package emmo.diary.app.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import widget.WidgetUpdater

internal class WidgetRefreshWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val refreshed = WidgetUpdater.refreshWidgets(applicationContext, true)
        return if (refreshed) {
            Result.success()
        } else {
            Result.retry()
        }
    }
}
