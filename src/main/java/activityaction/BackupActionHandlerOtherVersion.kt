/*
 * Renders the backup screen and opens its dialogs, using a BackupActivity that holds the view
 * model, the cached dialogs, the binding and the back-press callback. A click opens the share
 * dialog, but only when the current ShareTaskState is IDLE. The state handler redraws the
 * title-bar page from each ShareTaskState it receives: it sets button enablement, the progress
 * bar, the counter text and the message text. On SHARE_READY it moves the view model to SHARING
 * and starts a share chooser for the archive file. On CONFIRMING it shows a restore preview that
 * lists four counts. Each dialog is built on first use and stored on the activity, so later calls
 * reuse the same instance.
 */
package activityaction

// Branches of BackupActionHandler written for another version of the app: no caller in this tree
// constructs BackupActionHandler (nor ObserverFunctionAdapter kind 16), and the BackupDialogAction
// they name exists nowhere; kept out of the build (README).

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

/**
 * Holds no state of its own; everything read or written lives on the activity, so it persists
 * between calls.
 */
internal class BackupActionHandlerOtherVersion(val activity: BackupActivity) {
    @Suppress("UNCHECKED_CAST")
    internal fun otherVersionKind0(p1: Any?) {
        when (0) {
            0 -> {
                val v = p1 as View

                val vm = activity.viewModel as BackupViewModel
                // A null state makes st?.operation null, which never equals IDLE, so nothing opens
                // before a first state exists.
                val st = vm._uiState.value as ShareTaskState?
                if (st?.operation == ExportStatus.IDLE) {
                    // A null dialog counts as not shown; a dialog already on screen is not shown a
                    // second time.
                    val shown = activity.secondaryDisposable?.visibility == View.VISIBLE
                    if (!shown) {
                        (activity.secondaryDisposable ?: ShareDialog(activity, null).also {
                            it.onSaveLocal = BackupDialogAction(activity, 4)
                            it.onShare = BackupDialogAction(activity, 0)
                            activity.secondaryDisposable = it
                        }).show()
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun otherVersionElse(p1: Any?) {
        when (0) {
            else -> {
                // p1 must be the new ShareTaskState, otherwise the cast throws ClassCastException.
                val state = p1 as ShareTaskState

                // Every operation except IDLE counts as running, including SHARE_READY, SHARING
                // and CONFIRMING.
                val running = state.operation != ExportStatus.IDLE
                activity.backPressCallback.isEnabled = running
                with(activity.bindingHolder.binding as TitleBarPageBinding2) {
                    cancelButton.isEnabled = !running
                    actionButton.isEnabled = !running
                    // Disabled buttons are dimmed to 45% opacity and restored to full when idle.
                    cancelButton.alpha = if (running) 0.45f else 1f
                    actionButton.alpha = if (running) 0.45f else 1f
                    // confirmButton visibility marks the three long operations; the progress bar
                    // below depends on it.
                    confirmButton.visibility = if (
                        state.operation in listOf(
                            ExportStatus.EXPORTING,
                            ExportStatus.INSPECTING,
                            ExportStatus.RESTORING,
                        )
                    ) View.VISIBLE else View.GONE
                    // The bar shows only during those operations with a known total; max is kept
                    // at least 1, so total 0 gives max 1, and completed 3 of total 10 shows as 3
                    // of 10.
                    progressBar.visibility = if (confirmButton.isVisible && state.total > 0) View.VISIBLE else View.GONE
                    progressBar.isIndeterminate = state.total == 0
                    progressBar.max = state.total.coerceAtLeast(1)
                    progressBar.progress = state.completed
                    contentLayout.visibility = if (state.message.isNotEmpty()) View.VISIBLE else View.GONE
                    contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // Converts dp to pixels from the progress bar visibility just set: at
                        // density 2.0 this gives 40 px with progress and 8 px without.
                        bottomMargin = ((if (progressBar.isVisible) 20f else 4f) * activity.resources.displayMetrics.density).toInt()
                    }
                    // The error text appears only once the operation is back to IDLE and an error
                    // file was recorded.
                    messageText.visibility = if (!running && state.errorFile != null) View.VISIBLE else View.GONE
                    hintText.text = state.message
                    counterText.visibility = if (state.total > 0) View.VISIBLE else View.GONE
                    counterText.text = "${state.completed} / ${state.total}"
                    if (state.operation == ExportStatus.SHARE_READY) {
                        val vm = activity.viewModel as BackupViewModel
                        // Re-reads the live state, so an emission that is no longer SHARE_READY
                        // shares nothing.
                        val live = vm._uiState.value
                        // Switches the ready archive to the sharing state and yields the file to share.
                        val file = live?.takeIf { it.operation == ExportStatus.SHARE_READY }?.run {
                            // A null archive or a failing requireOpen is reported through
                            // onShareFailed and yields no file; a Throwable that is not an
                            // Exception is rethrown.
                            runCatching {
                                requireNotNull(vm.backupArchive).requireOpen()
                            }.onFailure {
                                vm.onShareFailed(it as? Exception ?: throw it)
                                return@run null
                            }
                            // The state becomes SHARING before the chooser starts, so a repeated
                            // SHARE_READY emission cannot share twice.
                            vm._uiState.value = copy(operation = ExportStatus.SHARING)
                            shareFile
                        }
                        if (file != null) {
                            runCatching {
                                // The authority is the package name plus ".FileProvider";
                                // getUriForFile throws if no provider matches, and that failure
                                // reaches onShareFailed.
                                val uri = FileProvider.getUriForFile(
                                    activity,
                                    "${activity.packageName}.FileProvider",
                                    file,
                                )
                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    type = "application/zip"
                                    putExtra(Intent.EXTRA_STREAM, uri)
                                    // The ClipData and the read grant let the receiving app open
                                    // the content URI.
                                    clipData = ClipData.newRawUri(file.name, uri)
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                activity.startActivity(
                                    Intent.createChooser(
                                        intent,
                                        activity.getString(R.string.backup_action_share),
                                    ),
                                )
                            }.onFailure {
                                vm.onShareFailed(it as? Exception ?: throw it)
                            }
                        }
                    }
                    if (state.operation == ExportStatus.CONFIRMING) {
                        // Built once with canBack and dimDismiss false, leaving cancel (kind 1) or
                        // restore (kind 2) as the ways to answer.
                        if (activity.primaryDisposable?.visibility != View.VISIBLE) {
                            (activity.primaryDisposable ?: RestorePreviewDialog(activity, null).also {
                                it.canBack = false
                                it.dimDismiss = false
                                it.onCancel = BackupDialogAction(activity, 1)
                                it.onRestore = BackupDialogAction(activity, 2)
                                activity.primaryDisposable = it
                            }).apply {
                                // counts must hold at least four entries, which fill the string's
                                // placeholders in order; the summary is refreshed on every show.
                                val item = state.counts
                                val summary = activity.getString(
                                    R.string.backup_restore_counts,
                                    item[0],
                                    item[1],
                                    item[2],
                                    item[3],
                                )
                                setPreview(summary)
                                show()
                            }
                        }
                    }
                }
            }
        }
    }
}
