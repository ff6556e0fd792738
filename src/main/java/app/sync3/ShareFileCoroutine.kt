/*
 * Builds a recovery log from the given file on the IO dispatcher and hands it to the share sheet
 * as plain text, showing a toast if any step fails.
 */
package app.sync3

import app.diary.media.ShareUtils
import app.sync2.LegacyRecoveryLogExporter
import app.sync2.SyncViewModel
import emmo.diary.app.R
import emmo.diary.app.activity.sync.SyncActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException
import app.util.ArrayUtils

suspend fun shareFileCoroutine(activity: SyncActivity, file: File) {
    try {
        activity.viewModel as SyncViewModel
        val exportFile = withContext(
            Dispatchers.IO
        ) {
            LegacyRecoveryLogExporter(file).run()
        }
        ShareUtils.shareFile(activity, exportFile, "text/plain")
    } catch (e: CancellationException) {
        // Rethrown so that cancellation stops the coroutine instead of being reported as an export
        // failure.
        throw e
    } catch (e: Exception) {
        ArrayUtils.showToast(activity, activity.getString(R.string.backup_export_failed))
    }
}
