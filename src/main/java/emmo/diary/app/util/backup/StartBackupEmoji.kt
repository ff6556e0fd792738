/*
 * Forwards to onStartBackupEmoji; backupTask calls it on the main thread.
 */
package emmo.diary.app.util.backup

//开始备份表情
fun StartBackupEmoji(listener: BackupUtils.BackupListener) {
    listener.onStartBackupEmoji()
}
