package emmo.diary.app.activity.setting

import android.net.Uri
import app.backup.Preview

/** What [BackupActivity] shows: nothing, a finished backup/restore, or a read backup awaiting confirmation. */
sealed class BackupUiState {
    object Idle : BackupUiState()

    data class Completed(val success: Boolean, val message: String) : BackupUiState()

    data class Inspected(val uri: Uri, val preview: Preview) : BackupUiState()
}
