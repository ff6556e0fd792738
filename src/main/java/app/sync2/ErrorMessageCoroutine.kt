/*
 * Runs a backup block, showing a cancelled-export message in the UI state when it is cancelled and
 * logging any other exception under the status name; the active job is cleared in every case.
 */
package app.sync2

import app.AppBootstrap
import emmo.diary.app.R
import java.util.concurrent.CancellationException

private suspend fun BackupViewModel.errorMessage(block: suspend () -> Unit, status: ExportStatus) {
    try {
        block()
    } catch (e: CancellationException) {
        val application = AppBootstrap.getApplication()
        _uiState.value = ShareTaskState(
            message = application.getString(R.string.mt_export_cancelled)
        )
    } catch (e: Exception) {
        logFailure(status.name, e)
    } finally {
        _activeJob = null
    }
}
