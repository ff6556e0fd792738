package app.sync2

import android.net.Uri
import app.backup.Account
import app.AppBootstrap
import emmo.diary.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File

private suspend fun shareFileJob(exporter: Account, jsonFile: File, viewModel: BackupViewModel) {
    try {

        withContext(Dispatchers.IO) {
            // Runs on IO before exporting. A failure here skips the export and deletes the file
            // below.
            MonthCellView(jsonFile).read()
        }
        val outputUri = Uri.fromFile(jsonFile)
        val written = exporter.export(viewModel::progress, outputUri)
        exporter.requireOpen()

        viewModel.uiState.value = ShareTaskState(
            operation = ExportStatus.SHARE_READY,
            message = if (written != 0) {
                AppBootstrap.application.getString(R.string.backup_entries_separated_format, written)
            } else {
                AppBootstrap.application.getString(R.string.backup_entries_separated)
            },
            shareFile = jsonFile,
        )
    } catch (error: Throwable) {
        // NonCancellable still deletes the partial file when the failure is a cancellation. The
        // original error is then rethrown.
        withContext(NonCancellable + Dispatchers.IO) { jsonFile.delete() }
        throw error
    }
}
