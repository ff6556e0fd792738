package app.sync

/**
 * Result class with skip flag
 */
data class SyncItemResult(
    val success: Boolean,
    val serverId: String? = null,
    val serverVersion: Long? = null,
    val errorMessage: String? = null,
    val requiresUserAction: Boolean = false,
    val skipped: Boolean = false,
    val failureCause: Throwable? = null
)
