package app.sync2

/**
 * Told the failure message of a like request, and holds the ids whose request is still running.
 */
interface SyncCallback {
    val pendingIds: MutableSet<String>

    fun swipeLock(message: String?)
}
