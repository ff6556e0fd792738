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
    /**
     * kind 0 handles the share result. kind 1 and any other value handle a chosen file and differ
     * only in the flag passed on.
     */
    override fun onActivityResult(p1: Any?) {
        when (kind) {
            0 -> {
                val result = p1 as ActivityResult
                val viewModel = activity.viewModel as BackupViewModel
                val stateContainer = viewModel._uiState
                val uIState = stateContainer.value as ShareTaskState?
                if (uIState != null) {
                    val status = ExportStatus.SHARING
                    // Only a state still in SHARING is reset. It keeps its message, and the other
                    // fields fall back to their defaults.
                    if (uIState.operation === status) {
                        stateContainer.value =
                            ShareTaskState(message = uIState.message)
                        return
                    }
                }
                return
            }

            1 -> {
                val uri = p1 as Uri?
                val viewModel2 =
                    activity.viewModel as BackupViewModel
                // true marks this as the kind-1 file choice, and the else branch passes false.
                viewModel2.onFileChosen(uri, true)
                return
            }

            else -> {
                val uri2 = p1 as Uri?
                val viewModel3 =
                    activity.viewModel as BackupViewModel
                viewModel3.onFileChosen(uri2, false)
                return
            }
        }
    }
}
