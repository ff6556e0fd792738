package app.backup

import app.sync2.ItemFilter

class SuspendedResultJob(
    private val account: Preview,
    private val archive: ItemFilter
) {
    suspend fun invoke(): RestoreResult {
        // 无论恢复成功与否，都会删除临时目录
        try {
            val r = IdleRunner.runAfterIdle(account.scope) {
                ArchiveRestorer(account, account.scope, archive).invoke()
            }
            // The cast throws ClassCastException if the idle runner returns anything other than a
            // RestoreResult.
            return r as RestoreResult
        } finally {
            account.directory.deleteRecursively()
        }
    }
}
