package emmo.diary.app.model

/**
 * Holds a diary backup's year-month, URL and MD5, plus optional ids.
 */
data class BackupDiaryModel(var backupYearMonth:String,var backupUrl: String,
                            var backupMd5:String,var userDiaryBackupId: String? = "",
                            var userId: String? = "")
