package app.sync

/**
 * Sync state
 */
sealed class SyncState {
    /**
     * Holds only text. No Throwable is kept on this state.
     */
    data class Error(val message: String) : SyncState()
}
