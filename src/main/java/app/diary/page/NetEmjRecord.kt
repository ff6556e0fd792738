/*
 * Decodes a synced emotion record and merges it into a local Emj through applyTo, which refuses
 * rows bound to another server id and stores system images as a level index.
 */
package app.diary.page

import emmo.diary.app.entity.db.Emj
import kotlinx.serialization.Serializable
import app.diary.media.LevelResolver

/**
 * Wire model of an emotion record exchanged during sync.
 */
@Serializable
data class NetEmjRecord(
    var authorId: String? = null,
    var createDateValue: Long = 0,
    var describe: String? = null,
    var isDelete: Int = 0,
    var packId: String? = null,
    var score: Int = 0,
    var serverId: String = "",
    var serverVersion: String = "",
    var recordType: String = "EMRecord",
    /** 0 = system image; any other value marks a custom record. */
    var sourceType: Int = 1,
    var systemImageName: String? = null,
    var updateDateValue: Long = 0,
    var url: String? = null,
    var uuid: String = "",
    var workId: String? = null,
) {
    /**
     * Applies this wire row onto [emj]. Returns `false` when [emj] is already synced to another server id.
     */
    fun applyTo(emj: Emj): Boolean {
        val localServer = emj.serverId ?: ""
        // A null local id counts as empty, and a conflict needs both ids set and different: local
        // "a" with incoming "b" returns false and leaves emj untouched.
        if (localServer.isNotEmpty() && this.serverId.isNotEmpty() && this.serverId != localServer) {
            return false
        }
        if (this.sourceType == 0) {
            // Falls back to uuid when the name is null or empty; require throws
            // IllegalArgumentException if both are empty.
            val imageName = this.systemImageName?.takeIf { it.isNotEmpty() } ?: this.uuid
            require(imageName.isNotEmpty()) { "Missing system emotion image name" }
            // A name found in levelNames is stored as its index, so index 3 gives path "3";
            // unknown names are kept as is.
            val levelIndex = LevelResolver.levelNames.indexOf(imageName)
            emj.path = if (levelIndex >= 0) levelIndex.toString() else imageName
        }
        emj.remoteUrl = this.url ?: emj.remoteUrl
        emj.desc = this.describe ?: emj.desc
        emj.rate = this.score
        val previousKind = emj.type
        // System records become type 0; otherwise a local type 2 is kept and anything else becomes
        // 1.
        emj.type = if (this.sourceType == 0) {
            0
        } else if (previousKind == 2) {
            2
        } else {
            1
        }
        // packId is copied even when null, unlike workId and authorId, which skip null or blank
        // values.
        emj.packId = this.packId
        val w = this.workId
        if (w != null && !w.isBlank()) {
            emj.workId = w
        }
        val auth = this.authorId
        if (auth != null && !auth.isBlank()) {
            emj.authorId = auth
        }
        if (this.createDateValue > 0L) {
            emj.createDateValue = this.createDateValue
        }
        emj.isDelete = this.isDelete != 0
        emj.serverId = if (this.serverId.isNotEmpty()) this.serverId else emj.serverId
        emj.serverVersion = this.serverVersion.toLongOrNull() ?: emj.serverVersion
        emj.syncStatus = 0
        emj.uuid = if (this.uuid.isNotEmpty()) this.uuid else emj.uuid
        return true
    }
}
