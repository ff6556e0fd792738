package app.sync

/**
 * Result class with skip flag
 */
data class SyncItemResult(
    @JvmField val success: Boolean,
    val serverId: String? = null,
    val serverVersion: Long? = null,
    @JvmField val errorMessage: String? = null,
    val requiresUserAction: Boolean = false,
    @JvmField val skipped: Boolean = false,
    @JvmField val failureCause: Throwable? = null
)
