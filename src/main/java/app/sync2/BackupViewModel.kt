/*
 * Drives local backup export and restore through two state holders. The picker flow (beginPick,
 * onFileChosen) moves _uiState through ExportStatus values, while inspectBackup, restoreBackup,
 * confirmBackupImport and backupAllDiaries publish BackupUiState results in uiState. Both flows
 * share the captured Account, the kept Preview (whose unpacked directory is deleted when it is
 * replaced or the model is cleared) and _activeJob, which each launch overwrites. beginPick must
 * run before onFileChosen, which needs the account captured there, and picker-flow failures go
 * through reportError.
 */
package app.sync2

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.backup.Account
import app.backup.ExportRunner
import app.backup.Preview
import app.backup.RestoreBackupAction
import app.backup.SuspendedResultJob
import app.backup.writeErrorReport
import app.base.BillingViewModel
import emmo.diary.app.R
import emmo.diary.app.activity.setting.BackupUiState
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupViewModel : BillingViewModel() {

    val _uiState = MutableLiveData(ShareTaskState())

    private var _preview: Preview? = null
    private var _capturedAccount: Account? = null
    /**
     * Holds only the most recently launched job, so onCleared cancels that one alone.
     */
    var _activeJob: Job? = null

    override fun onCleared() {
        _activeJob?.cancel()
        _preview?.let { it.directory.deleteRecursively() }
        // The share file is deleted only while the state still marks it as ready to share.
        if (_uiState.value?.operation == ExportStatus.SHARE_READY) {
            _uiState.value?.shareFile?.delete()
        }
    }

    /** Opens a picker for export/restore. Returns true if the picker should be launched. */
    fun beginPick(isWrite: Boolean): Boolean {
        // Refuses a new pick while any operation other than IDLE is in progress, and also refuses
        // when building the Account fails, after reporting the failure.
        if (_uiState.value?.operation != ExportStatus.IDLE) return false
        val account = try {
            Account()
        } catch (e: Exception) {
            reportError("CAPTURE_ACCOUNT", e)
            null
        } ?: return false
        _capturedAccount = account
        _uiState.value = ShareTaskState(
            operation = if (isWrite) ExportStatus.EXPORT_PICKER else ExportStatus.RESTORE_PICKER
        )
        return true
    }

    fun onFileChosen(uri: Uri?, isWrite: Boolean) {
        // Ignores a result that does not match the picker opened for that direction, for example
        // an export file arriving while RESTORE_PICKER is shown. A null uri means the pick was
        // cancelled and resets the state.
        if (_uiState.value?.operation != (if (isWrite) ExportStatus.EXPORT_PICKER else ExportStatus.RESTORE_PICKER)) return
        if (uri == null) { _uiState.value = ShareTaskState(); return }
        // Non-null whenever the state check above passes, because beginPick captures the account
        // before it sets a picker state.
        val account = requireNotNull(_capturedAccount)
        startOperation(if (isWrite) ExportStatus.EXPORTING else ExportStatus.INSPECTING) {
            runBackupOperation(isWrite, account, uri) { done, total ->
                notifyProgress(done, total)
            }
        }
    }

    fun onShareFailed(e: Exception) {
        val shareFile = _uiState.value?.shareFile
        // The file is read before launching, so the deletion off the main thread targets the file
        // shown when sharing failed.
        viewModelScope.launch(Dispatchers.IO) { shareFile?.delete() }
        reportError("SHARE_BACKUP", e)
    }

    private fun startOperation(
        status: ExportStatus,
        block: suspend () -> Unit
    ) {
        // Publishes the busy state and its message before launching, so the UI shows it before the
        // block first runs. INSPECTING falls through to the reading-backup message.
        _uiState.value = ShareTaskState(
            operation = status, message = when (status) {
                ExportStatus.RESTORING -> AppBootstrap.getApplication().getString(R.string.txt_restoring_backup)
                ExportStatus.EXPORTING -> AppBootstrap.getApplication().getString(R.string.status_preparing_export)
                else -> AppBootstrap.getApplication().getString(R.string.status_reading_backup)
            }
        )
        _activeJob = viewModelScope.launch {
            // Errors are reported under the status name, for example EXPORTING.
            try { block() } catch (e: Exception) { reportError(status.name, e) }
        }
    }

    /**
     * Writes a backup to [uri] ([isWrite]) or reads the one at [uri] and shows its counts for the
     * restore to be confirmed; [progress] hears the export's progress.
     */
    private suspend fun runBackupOperation(isWrite: Boolean, account: Account, uri: Uri, progress: (Int, Int) -> Unit) {
        if (isWrite) {
            // coroutineScope returns only after every coroutine that ExportRunner launches in it
            // has finished, so success is set once the export is complete.
            coroutineScope { ExportRunner(account, progress, uri)(this) }
            _uiState.value = ShareTaskState(message = AppBootstrap.getApplication().getString(R.string.backup_success))
        } else {
            // The action runs as a suspend block on Dispatchers.IO and its result is cast to
            // Preview. Any other result throws, and startOperation reports it.
            @Suppress("UNCHECKED_CAST")
            val preview = withContext(Dispatchers.IO, RestoreBackupAction(account, uri, null) as suspend CoroutineScope.() -> Any?) as Preview
            // A preview read earlier gives way to this one.
            _preview?.directory?.deleteRecursively()
            _preview = preview
            val manifest = preview.manifest
            // counts holds, in order, the data bytes, the emotion count, the pack count and the
            // number of assets from the manifest.
            _uiState.value = ShareTaskState(
                operation = ExportStatus.CONFIRMING,
                counts = listOf(manifest.dataBytes, manifest.emotionCount, manifest.packCount, manifest.assets.size),
            )
        }
    }

    /** State of [emmo.diary.app.activity.setting.BackupActivity]'s flow. */
    val uiState = MutableLiveData<BackupUiState>(BackupUiState.Idle)

    /** The account of the open backup flow; share and restore check it is still open. */
    val backupArchive: Account? get() = _capturedAccount

    /** Reads the backup at [uri] for its preview (kept for the restore); null when it is not a usable backup. */
    fun inspectBackup(context: Context, uri: Uri): Preview? = runCatching {
        // Each inspection captures a fresh Account, replacing the one from any earlier pick. The
        // runBlocking below blocks the calling thread until the read finishes; restoreBackup calls
        // this from Dispatchers.IO.
        val account = Account().also { _capturedAccount = it }
        // Started as the suspend block it is, so it runs with a real continuation (and context).
        @Suppress("UNCHECKED_CAST")
        val read = RestoreBackupAction(account, uri, null) as suspend CoroutineScope.() -> Any?
        runBlocking { withContext(Dispatchers.IO, read) } as Preview
    }.onSuccess {
        // Only a successfully read preview replaces the kept one, and the old preview's directory
        // is deleted first. On failure the old preview stays and null is returned.
        _preview?.directory?.deleteRecursively()
        _preview = it
    }.onFailure { Log.e("LocalBackup", "Cannot read backup", it) }.getOrNull()

    /** Restores the backup at [uri], using the preview read by [inspectBackup]. */
    fun restoreBackup(context: Context, uri: Uri) {
        _activeJob = viewModelScope.launch {
            // Reuses the preview kept by inspectBackup when there is one, and otherwise reads the
            // backup now.
            val preview = _preview ?: withContext(Dispatchers.IO) { inspectBackup(context, uri) }
            if (preview == null) {
                uiState.value = BackupUiState.Completed(false, context.getString(R.string.msg_generic_error))
                return@launch
            }
            confirmBackupImport(context, uri, preview)
        }
    }

    /** Merges the backup read into [preview] into the account's database. */
    fun confirmBackupImport(context: Context, uri: Uri, preview: Preview) {
        // Dropping the reference means neither onCleared nor a later inspection will delete the
        // directory of the preview being merged.
        if (_preview === preview) _preview = null
        _activeJob = viewModelScope.launch {
            uiState.value = try {
                // restored counts the merged items. A value of 0 means every item was already
                // present and gives the all-duplicated message, while 12 gives the success message
                // with 12.
                val outcome = SuspendedResultJob(preview) { done, total -> notifyProgress(done, total) }.invoke()
                BackupUiState.Completed(
                    true,
                    if (outcome.restored == 0) context.getString(R.string.import_all_duplicated)
                    else context.getString(R.string.import_succeed, outcome.restored),
                )
            } catch (e: Exception) {
                Log.e("LocalBackup", "Local restore failed", e)
                BackupUiState.Completed(false, context.getString(R.string.msg_generic_error))
            }
        }
    }

    /** Writes a backup of all diaries, emotions and packs to [uri]. */
    fun backupAllDiaries(context: Context, uri: Uri) {
        _activeJob = viewModelScope.launch {
            uiState.value = try {
                // A fresh Account is captured for each backup.
                val account = Account().also { _capturedAccount = it }
                coroutineScope { ExportRunner(account, { done, total -> notifyProgress(done, total) }, uri)(this) }
                BackupUiState.Completed(true, context.getString(R.string.backup_success))
            } catch (e: Exception) {
                Log.e("LocalBackup", "Local backup failed", e)
                BackupUiState.Completed(false, context.getString(R.string.msg_generic_error))
            }
        }
    }

    /** Reports an error, persists a detail log, and sets ERROR state. */
    fun reportError(operation: String, e: Exception) {
        // The logging job becomes the active job, so onCleared cancels it if it is still running.
        _activeJob = viewModelScope.launch {
            logFailure(operation, e)
        }
    }

    private fun notifyProgress(done: Int, total: Int) {
        val st = _uiState.value ?: return
        val op = st.operation
        // Progress is forwarded only during EXPORTING or RESTORING. The operation is read from
        // _uiState, which the BackupUiState methods never set.
        if (op in listOf(ExportStatus.EXPORTING, ExportStatus.RESTORING)) {
            viewModelScope.launch(Dispatchers.Main) { updateExportStatus(this@BackupViewModel, op, done, total) }
        }
    }

    suspend fun logFailure(operation: String, e: Exception) {
        Log.e("LocalBackup", "Local backup failed during $operation", e)
        // WRITING_ERROR is shown while the report is being written.
        _uiState.value = ShareTaskState(
            operation = ExportStatus.WRITING_ERROR,
            message = AppBootstrap.getApplication().getString(R.string.msg_generic_error)
        )
        val file = withContext(Dispatchers.IO) { runCatching { writeErrorReport(operation, e) }.getOrNull() }
        // The message tells whether the report file could be written. A failure to write it yields
        // null here rather than an exception.
        val message = if (file != null) {
            AppBootstrap.getApplication().getString(R.string.msg_generic_error)
        } else {
            AppBootstrap.getApplication().getString(R.string.msg_error_log_unavailable)
        }
        // Ends in a default state that carries the message and the report file, if there is one.
        _uiState.value = ShareTaskState(message = message, errorFile = file)
    }

}
