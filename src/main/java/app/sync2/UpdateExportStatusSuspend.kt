/*
 * Replaces the backup view model's UI state with a progress snapshot, but only while the current
 * operation still equals the given status.
 */
package app.sync2

import app.AppBootstrap
import emmo.diary.app.R

suspend fun updateExportStatus(
    viewModel: BackupViewModel,
    status: ExportStatus,
    exported: Int,
    total: Int
) {
    if (viewModel._uiState.value?.operation == status) {
        // EXPORTING shows the running text, and any other status shows the canceled text.
        viewModel._uiState.value =
            ShareTaskState(
                operation = status,
                message =
                if (status == ExportStatus.EXPORTING) {
                    AppBootstrap.getApplication().getString(R.string.backup_export_running)
                } else {
                    AppBootstrap.getApplication().getString(R.string.backup_export_canceled)
                },
                completed = exported,
                total = total
            )
    }
}
