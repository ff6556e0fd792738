/*
 * Holds counts of uploaded and failed items, an optional error message and a retry cause.
 */
package app.sync

internal data class SyncBatchSummary(
    val uploaded: Int,
    val failed: Int,
    val errorMessage: String?,
    val retryCause: Throwable?,
)
