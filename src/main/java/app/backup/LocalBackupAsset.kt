package app.backup

import kotlinx.serialization.Serializable

/**
 * Serializable so a list of assets can be encoded and decoded.
 */
@Serializable
data class LocalBackupAsset(
    val path: String,
    val sha256: String,
    val bytes: Long
)
