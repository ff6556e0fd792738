/*
 * Clears the backup-running flag, stores the current time in MMKV under last_backup_time, then
 * calls onSuccess.
 */
package emmo.diary.app.util.backup

import com.tencent.mmkv.MMKV

//备份成功
fun BackupSuccess(listener: BackupUtils.BackupListener) {
    BackupUtils.mIsBackup = false
    MMKV.defaultMMKV().putLong("last_backup_time", System.currentTimeMillis())
    listener.onSuccess()
}
