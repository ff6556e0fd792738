package app.sync2

import app.core.AppCache
import emmo.diary.app.R

suspend fun updateExportStatus(
    viewModel: BackupViewModel,
    status: ExportStatus,
    exported: Int,
    total: Int
) {
    // Only writes while the status is unchanged, so a late progress report cannot replace a newer
    // state. Every status other than EXPORTING gets the canceled text.
    if (viewModel.uiState.value?.status == status) {
        viewModel.uiState.value =
            AppInfo(
                status = status,
                message =
                if (status == ExportStatus.EXPORTING) {
                    AppCache.context.getString(R.string.backup_export_running)
                } else {
                    AppCache.context.getString(R.string.backup_export_canceled)
                },
                exported = exported,
                total = total
            )
    }
}
