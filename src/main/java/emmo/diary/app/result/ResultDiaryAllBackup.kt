/*
 * Response listing the user's diary backups, with the list starting as an empty ArrayList.
 */
package emmo.diary.app.result

import emmo.diary.app.model.BackupDiaryModel

class ResultDiaryAllBackup : Result() {
    var data: Data? = null

    class Data {
        var userDiaryBackupList: List<BackupDiaryModel> = ArrayList()
    }
}
