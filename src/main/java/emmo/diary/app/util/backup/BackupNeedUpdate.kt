/*
 * Clears the backup-running flag, then calls onNeedUpdate; backupTask calls this on the main
 * thread.
 */
package emmo.diary.app.util.backup

/**
 * 结束备份并通知需要更新
 */
fun BackupNeedUpdate(listener: BackupUtils.BackupListener) {
    BackupUtils.mIsBackup = false
    listener.onNeedUpdate()
}
