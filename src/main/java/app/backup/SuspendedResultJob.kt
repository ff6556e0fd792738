/*
 * Runs ArchiveRestorer for the preview's account through runAfterIdle and casts the outcome to
 * RestoreResult. The finally block deletes the preview directory on success, failure or
 * cancellation.
 */
package app.backup


class SuspendedResultJob(
    private val account: Preview,
    private val archive: (Int, Int) -> Unit
) {
    suspend fun invoke(): RestoreResult {
        // 无论恢复成功与否，都会删除临时目录
        try {
            val r = runAfterIdle(account.account) {
                ArchiveRestorer(account, account.account, archive).invoke()
            }
            return r as RestoreResult
        } finally {
            account.directory.deleteRecursively()
        }
    }
}
