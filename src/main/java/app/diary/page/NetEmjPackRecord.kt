/*
 * Holds one pack record in its network form, with a default for every field, and merges it into a
 * local EmjPack through applyTo. Reading and writing the record goes through
 * NetEmjPackRecordSerializer.
 */
package app.diary.page

import emmo.diary.app.entity.db.EmjPack
import kotlinx.serialization.Serializable

@Serializable(with = NetEmjPackRecordSerializer::class)
data class NetEmjPackRecord(
    var colorHex: String = "",
    var createDateValue: Long = 0L,
    var index: Int = 0,
    var isDelete: Int = 0,
    var name: String = "",
    var recordType: String = "EMPack",
    var serverId: String = "",
    var serverVersion: String = "",
    var updateDateValue: Long = 0L,
    var uuid: String = ""
) {
    /**
     * Returns false and leaves the pack unchanged on a server id conflict. Otherwise blank
     * strings, an unparsable serverVersion such as "v2" and dates of zero or less keep the pack's
     * current values, while index and isDelete are always overwritten.
     */
    fun applyTo(pack: EmjPack): Boolean {
        val localServerId = pack.serverId.orEmpty()
        // Both sides already carry a server id and they differ: this record belongs to another pack.
        if (localServerId.isNotEmpty() && serverId.isNotEmpty() && localServerId != serverId) {
            return false
        }
        pack.recordName = name.ifEmpty { pack.recordName }
        pack.color = colorHex.ifEmpty { pack.color }
        pack.index = index
        pack.isDelete = isDelete != 0
        pack.serverId = serverId.ifEmpty { pack.serverId }
        pack.serverVersion = serverVersion.toLongOrNull() ?: pack.serverVersion
        pack.syncStatus = 0
        pack.uuid = uuid.ifEmpty { pack.uuid }
        if (createDateValue > 0L) {
            pack.createTime = createDateValue
        }
        if (updateDateValue > 0L) {
            pack.updateTime = updateDateValue
        }
        return true
    }
}
