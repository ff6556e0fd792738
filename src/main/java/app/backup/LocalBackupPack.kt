/*
 * Serializable record for one pack in a backup, where only uuid is required and every other field
 * takes its default when the input omits it.
 */
package app.backup

import kotlinx.serialization.Serializable

@Serializable
data class LocalBackupPack(
    val uuid: String,
    val name: String = "",
    val colorHex: String = "",
    val index: Int = 0,
    val createDateValue: Long = 0L,
    val updateDateValue: Long = 0L,
    val recordType: String = "EMPack",
    val isDelete: Int = 0,
    val serverId: String = "",
    val serverVersion: String = "",
)
