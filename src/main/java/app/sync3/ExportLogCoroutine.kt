/*
 * Shares the sync error log as a plain-text file from the sync screen. If that fails, it shows a
 * toast with the failure message. The detail button is re-enabled on every exit path.
 */
package app.sync3

import app.binding.ProgressPanelBinding
import app.diary.media.ShareUtils
import app.sync.SyncErrorLog
import app.sync2.SyncViewModel
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.activity.sync.SyncActivity
import java.util.concurrent.CancellationException

suspend fun exportLog(activity: SyncActivity, binding: ProgressPanelBinding) {
    val button = binding.detailText

    try {
        val legacyViewModel = activity.viewModel as SyncViewModel

        val file = SyncErrorLog.shareErrorLog()
        ShareUtils.shareFile(activity, file, "text/plain")
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled coroutine is not reported as a failed
        // export.
        throw e
    } catch (e: Exception) {
        ArrayUtils.toast(activity, activity.getString(R.string.failed_to_export_log))
    } finally {
        button.isEnabled = true
    }
}
