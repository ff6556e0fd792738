package emmo.diary.app.model

/**
 * Holds an emoji backup's URL and MD5; both ids default empty.
 */
data class BackupEmjModel(val backupUrl: String,
                          val backupMd5:String,
                          var userEmojiBackupId: String = "",
                          var userId: String = "")
