/*
 * Drives one step of a backup import. Without sync, it reads the backup into viewModel.target and
 * shows a CONFIRMING state with the backup's counts. With sync, it runs ExportRunner directly and
 * reports how many entries were added.
 */
package app.sync2

import android.net.Uri
import app.AppBootstrap
import app.backup.Account
import app.backup.ExportRunner
import app.backup.RestoreBackupAction
import emmo.diary.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class ConfirmStateRunner(
    private val useSync: Boolean,
    private val repository: Account,
    private val uri: Uri,
    private val viewModel: BackupViewModel,
) {
    suspend fun run() {
        if (!useSync) {
                        val p = withContext(Dispatchers.IO) {
                RestoreBackupAction(
                    repository,
                    uri
                ).run()                }
            // target must be set here because the confirmation step below reads it through
            // requireNotNull, which throws if it is null.
            viewModel.target = p
        } else {
            val addedSize = try {
                withContext(Dispatchers.IO) {
                    ExportRunner(repository, viewModel::progress, uri).run()            }
            } catch (e: Exception) {
                // Clean up even if the coroutine was cancelled, then rethrow
                withContext(NonCancellable + Dispatchers.IO) {
                    ImportCleanupRunner(uri).run()
                }
                // Rethrowing passes the failure to the caller after cleanup has finished.
                throw e
            }
            // Zero added means every entry already existed, so the duplicated message is shown
            // instead of the count.
            val msg = if (addedSize == 0) {
                AppBootstrap.application.getString(R.string.import_all_duplicated)
            } else {
                AppBootstrap.application.getString(R.string.import_succeed, addedSize)
            }
            viewModel.uiState.value = ExportUiState(message = msg)
            // Returns so the sync path never reaches the confirmation step.
            return
        }

        val manifest = requireNotNull(viewModel.target).manifest
        // Counts go in the order data bytes, emotion count, pack count, asset count, and
        // ExportUiState receives them by position.
        val content = listOf(
            manifest.dataBytes,
            manifest.emotionCount,
            manifest.packCount,
            manifest.assets.size
        )
        viewModel.uiState.value = ExportUiState(status = ExportStatus.CONFIRMING, counts = content)
    }
}
