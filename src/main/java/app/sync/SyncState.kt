package app.sync

/**
 * Sync state
 *
 * Base of every sync state. It declares no members; subclasses carry the data.
 * Abstract rather than sealed: the Java states beside it (SyncIdle, UploadProgress, …) extend it.
 */
abstract class SyncState {
    /**
     * Holds only text. No Throwable is kept on this state.
     */
    data class Error(val message: String) : SyncState()
}
