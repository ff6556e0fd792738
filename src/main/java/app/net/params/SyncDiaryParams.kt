/*
 * Carries a diary sync request: a client request id, the user id, the device marked as last
 * modifier, and a data string. Each field has a default: a random UUID, AppBootstrap.userId(), an
 * identifier that syncDeviceIdentifier stores through AppBootstrap, and an empty string. The
 * plugin-driven bitmask constructor applies these defaults when an element is absent, and the
 * public constructor applies them when an argument is omitted.
 */
package app.net.params

import app.AppBootstrap
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
class SyncDiaryParams  {
    val clientRequestId : String

    val userId : String

    val lastModifiedBy: String

    val data : String

    // Used by the serializer; a field whose bit is not set gets its default value.
    constructor(__bitmask: Int, clientRequestId: String?, userId: String?, lastModifiedBy: String?, data: String?) {
        // The bits follow field order: 1, 2, 4, 8. For example, bitmask 9 keeps the
        // clientRequestId and data that were read but fills userId and lastModifiedBy with their
        // defaults.
        this.clientRequestId = if (1 and __bitmask == 0) UUID.randomUUID().toString() else clientRequestId!!
        this.userId = if (2 and __bitmask == 0) AppBootstrap.userId() else userId!!
        this.lastModifiedBy = if (4 and __bitmask == 0) syncDeviceIdentifier() else lastModifiedBy!!
        this.data = if (8 and __bitmask == 0) "" else data!!
    }

    constructor(
        clientRequestId: String = UUID.randomUUID().toString(),
        userId: String = AppBootstrap.userId(),
        lastModifiedBy: String = syncDeviceIdentifier(),
        data: String = "",
    ) {
        this.clientRequestId = clientRequestId
        this.userId = userId
        this.lastModifiedBy = lastModifiedBy
        this.data = data
    }

    /**
     * Each no-argument call gets a fresh random UUID, so two such objects almost never compare
     * equal.
     */
    constructor() : this(UUID.randomUUID().toString())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as SyncDiaryParams

        if (clientRequestId != other.clientRequestId) return false
        if (userId != other.userId) return false
        if (lastModifiedBy != other.lastModifiedBy) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var dataRes = 0
        dataRes = 31 * dataRes + clientRequestId.hashCode()
        dataRes = 31 * dataRes + userId.hashCode()
        dataRes = 31 * dataRes + lastModifiedBy.hashCode()
        dataRes = 31 * dataRes + data.hashCode()
        return dataRes
    }

    override fun toString(): String {
        return "SyncDiaryParams(clientRequestId=$clientRequestId, userId=$userId, lastModifiedBy=$lastModifiedBy, data=$data)"
    }

    companion object {
        // Identifier of this device for sync; created and stored on first use.
        private fun syncDeviceIdentifier(): String {
            // An empty stored value counts as absent: a new random UUID replaces it and is written
            // back with putString under the same key.
            var identifier = AppBootstrap.getString("sync_device_identifier")
            if (identifier.length <= 0) {
                identifier = UUID.randomUUID().toString()
                AppBootstrap.putString("sync_device_identifier", identifier)
            }
            return identifier
        }
    }
}
