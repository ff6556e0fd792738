/*
 * Sync state snapshot with progress, defaulting to 0, and optional messages.
 */
package app.sync2

data class SyncProgress(
    val state: SyncState,
    val progress: Int = 0,
    val errorMessage: String? = null,
    val message: String? = null
)
