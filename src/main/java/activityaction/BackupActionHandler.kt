/*
 * Runs one backup-screen action per instance, chosen by kind, reading and driving the activity's
 * BackupViewModel. Kind 1 opens a document picker for archive files, but only after the view
 * model's beginPick(false) allows it. Kind 2 shares the error file from the current ShareTaskState
 * through a chooser. Kind 3 cancels the view model's active job. Any other kind does nothing.
 */
package activityaction

import android.content.ClipData
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.binding.TitleBarPageBinding2
import app.sync2.BackupViewModel
import app.sync2.ExportStatus
import app.sync2.ShareTaskState
import emmo.diary.app.R
import emmo.diary.app.activity.setting.BackupActivity
import emmo.diary.app.view.dialog.RestorePreviewDialog
import emmo.diary.app.view.dialog.ShareDialog

/** Click and UI-state handlers of [BackupActivity]; [kind] selects the action. */
class BackupActionHandler(
    @JvmField val activity: BackupActivity,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Each handled kind casts p1 to View and never uses it, so an argument that is not a View
        // throws ClassCastException before the action runs.
        when (kind) {
            1 -> {
                val v = p1 as View

                val vm = activity.viewModel as BackupViewModel
                // When beginPick returns false, the picker is not launched.
                if (vm.beginPick(false)) {
                    runCatching {
                        // Listing application/octet-stream lets the picker also show files whose
                        // provider gives no zip type.
                        activity.pickDocumentLauncher.launch(
                            arrayOf(
                                "application/zip",
                                "application/x-zip-compressed",
                                "application/octet-stream",
                            ),
                        )
                    }.onFailure { vm.reportError("OPEN_FILE_PICKER", it as? Exception ?: throw it) }
                }
            }
            2 -> {
                val v = p1 as View

                // Reads the state value directly; a null state or a null errorFile skips sharing
                // without any message.
                val st = (activity.viewModel as BackupViewModel)._uiState.value as ShareTaskState?
                st?.errorFile?.let { errorFile ->
                    runCatching {
                        // A missing file or a directory fails this check, and the failure ends in
                        // the toast below.
                        check(errorFile.isFile)
                        // FileProvider throws IllegalArgumentException for a file outside its
                        // configured paths; that failure is also handled by onFailure.
                        val uri = FileProvider.getUriForFile(
                            activity,
                            "${activity.packageName}.FileProvider",
                            errorFile,
                        )
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_STREAM, uri)
                            // The ClipData and the read-grant flag together let the app chosen in
                            // the chooser open the content URI.
                            clipData = ClipData.newRawUri(errorFile.name, uri)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        activity.startActivity(
                            Intent.createChooser(
                                intent,
                                activity.getString(R.string.backup_share_diagnostics),
                            ),
                        )
                    }.onFailure { error ->
                        Log.e("LocalBackup", "Cannot share diagnostic report", error as? Exception ?: throw error)
                        Toast.makeText(activity, R.string.backup_error_cannot_share, Toast.LENGTH_LONG).show()
                    }
                }
            }
            // If no job is active, nothing happens.
            3 -> {
                val v = p1 as View

                (activity.viewModel as BackupViewModel)._activeJob?.cancel(null)
            }
        }
    }
}
