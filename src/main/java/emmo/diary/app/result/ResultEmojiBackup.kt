/*
 * Response listing the user's emoji backups; the list starts as emptyList(), not ArrayList.
 */
package emmo.diary.app.result

import emmo.diary.app.model.BackupEmjModel

class ResultEmojiBackup : Result() {
    var data: Data? = null

    class Data {
        var userEmojiBackupList: List<BackupEmjModel> = emptyList()
    }
}
