/*
 * Describes a JSON backup: its creation time, counts of diaries, emotions and packs, a SHA-256
 * string and byte size for the data, and its assets.
 */
package app.backup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.utils.backup.LocalBackupManifest")
data class LocalBackupManifest(
    val format: String = "emmo-json-backup",
    val version: Int = 2,
    val createdAt: Long,
    @JvmField val diaryCount: Int,
    val emotionCount: Int,
    @JvmField val packCount: Int,
    val dataSHA256: String,
    val dataBytes: Long,
    @JvmField val assets: List<LocalBackupAsset> = emptyList()
) {
    /** A manifest of the current format and version. */
    constructor(
        createdAt: Long, diaryCount: Int, emotionCount: Int, packCount: Int,
        dataSHA256: String, dataBytes: Long, assets: List<LocalBackupAsset>,
    ) : this("emmo-json-backup", 2, createdAt, diaryCount, emotionCount, packCount, dataSHA256, dataBytes, assets)
}
