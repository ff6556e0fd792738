/*
 * Logs the failure, and clears _activeJob even if logging throws.
 */
package app.sync2

internal suspend fun BackupViewModel.errorReportTask(filename: String, e: Exception) {
    try {
        logFailure(filename, e)
    } finally {
        _activeJob = null
    }
}
