/*
 * Routes activity results for a BackupActivity to its BackupViewModel, with kind choosing how the
 * result is read. Kind 0 takes an ActivityResult from the sharing flow and resets the UI state
 * while it is still SHARING. Kind 1 and every other kind take a nullable Uri of a chosen file and
 * pass it to onFileChosen with true for kind 1 and false otherwise. The contents of the
 * ActivityResult itself are never read.
 */
package activityaction

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.sync2.BackupViewModel
import app.sync2.ExportStatus
import app.sync2.ShareTaskState
import emmo.diary.app.activity.setting.BackupActivity

class BackupResultCallback(
    val activity: BackupActivity,
    val kind: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(p1: Any?) {
        when (kind) {
            0 -> {
                val result = p1 as ActivityResult
                val viewModel = activity.viewModel as BackupViewModel
                val stateContainer = viewModel._uiState
                val state = stateContainer.value as ShareTaskState?
                if (state != null) {
                    val status = ExportStatus.SHARING
                    // The identity check compares the state's operation with the SHARING constant.
                    // On a match the state is replaced by a new ShareTaskState that keeps only the
                    // message, and any other state or a null state is left as it is.
                    if (state.operation === status) {
                        stateContainer.value =
                            ShareTaskState(message = state.message)
                        return
                    }
                }
                return
            }

            1 -> {
                val uri = p1 as Uri?
                val viewModel =
                    activity.viewModel as BackupViewModel
                viewModel.onFileChosen(uri, true)
                return
            }

            else -> {
                // Every kind other than 0 and 1 lands here, including negative values.
                val uri = p1 as Uri?
                val viewModel =
                    activity.viewModel as BackupViewModel
                viewModel.onFileChosen(uri, false)
                return
            }
        }
    }
}
