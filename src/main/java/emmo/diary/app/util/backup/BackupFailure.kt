/*
 * Reports a failed backup through invokeError, passing the exception message, or the
 * backup_failure string when the message is null.
 */
package emmo.diary.app.util.backup

import emmo.diary.library.expand.loadStringRes
import emmo.diary.app.R

//备份失败
fun BackupFailure(e: Exception, listener: BackupUtils.BackupListener) {
    if (null != e.message) {
        BackupUtils.invokeError(listener, e.message!!)
    } else {
        BackupUtils.invokeError(listener, loadStringRes(R.string.backup_failure))
    }
}
