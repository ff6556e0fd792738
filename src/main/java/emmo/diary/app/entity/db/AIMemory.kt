/*
 * A record stored by ObjectBox, serialized by kotlinx.serialization and parcelled. It holds a
 * uuid, a convUuid string, a userId, text, two timestamps, a lastMsgSeq counter and an isRead
 * flag. It offers the same three construction paths as AIConversation: defaults, named fields, or
 * a seen0 bitmask filled in by the deserializer. writeToParcel and MemoryCreator share one
 * nine-field order, with isRead carried as an int. copyWithoutId resets only the id to 0. equals
 * and hashCode compare every field.
 */
@file:Suppress("DEPRECATION_ERROR")

package emmo.diary.app.entity.db

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import io.objectbox.annotation.Entity
import java.util.UUID
import app.util.DensityUtils
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

@Serializable
@Entity
class AIMemory() : Parcelable {
    /**
     * A value of 0 means not yet stored. ObjectBox assigns the real id on put.
     */
    var id: Long = 0

    /**
     * Each default instance gets a new random uuid, and each timestamp comes from its own now()
     * call.
     */
    var uuid: String = UUID.randomUUID().toString()
    var convUuid: String = ""
    var userId: String = ""
    var text: String = ""
    var createdAt: Long = DensityUtils.now()
    var updatedAt: Long = DensityUtils.now()
    var lastMsgSeq: Int = 0
    var isRead: Boolean = false

    /**
     * Every parameter has a default, so a caller can name only the fields it needs. Any omitted
     * uuid is freshly random.
     */
    constructor(
        id: Long = 0,
        uuid: String = UUID.randomUUID().toString(),
        convUuid: String = "",
        userId: String = "",
        text: String = "",
        createdAt: Long = DensityUtils.now(),
        updatedAt: Long = DensityUtils.now(),
        lastMsgSeq: Int = 0,
        isRead: Boolean = false
    ) : this() {
        this.id = id
        this.uuid = uuid
        this.convUuid = convUuid
        this.userId = userId
        this.text = text
        this.createdAt = createdAt
        this.updatedAt = updatedAt
        this.lastMsgSeq = lastMsgSeq
        this.isRead = isRead
    }

    // fields whose bit in seen0 is clear get their default values
    constructor(
        seen0: Int,
        id: Long,
        uuid: String?,
        convUuid: String?,
        userId: String?,
        text: String?,
        createdAt: Long,
        updatedAt: Long,
        lastMsgSeq: Int,
        isRead: Boolean,
        serializationConstructorMarker: SerializationConstructorMarker?
    ) : this() {
        // Example: a seen0 of 0x110 sets bits 4 and 8, so only text and isRead come from the
        // arguments. The uuid is regenerated, the strings become empty, the timestamps become now,
        // and lastMsgSeq becomes 0. A set bit with a null String argument throws at the !!.
        this.id = if ((seen0 and 1) == 0) 0L else id
        this.uuid = if ((seen0 and 2) == 0) UUID.randomUUID().toString() else uuid!!
        this.convUuid = if ((seen0 and 4) == 0) "" else convUuid!!
        this.userId = if ((seen0 and 8) == 0) "" else userId!!
        this.text = if ((seen0 and 0x10) == 0) "" else text!!
        this.createdAt = if ((seen0 and 0x20) == 0) DensityUtils.now() else createdAt
        this.updatedAt = if ((seen0 and 0x40) == 0) DensityUtils.now() else updatedAt
        this.lastMsgSeq = if ((seen0 and 0x80) == 0) 0 else lastMsgSeq
        this.isRead = if ((seen0 and 0x100) == 0) false else isRead
    }

    override fun describeContents(): Int = 0

    /**
     * The order here (long, four strings, two longs, two ints) is the order MemoryCreator reads
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(uuid)
        dest.writeString(convUuid)
        dest.writeString(userId)
        dest.writeString(text)
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        dest.writeInt(lastMsgSeq)
        // Parcel writes are untyped, so the Boolean is stored as 1 or 0.
        dest.writeInt(if (isRead) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIMemory) return false
        // Because id is included, a copyWithoutId result differs from a stored original.
        if (id != other.id) return false
        if (uuid != other.uuid) return false
        if (convUuid != other.convUuid) return false
        if (userId != other.userId) return false
        if (text != other.text) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (lastMsgSeq != other.lastMsgSeq) return false
        return isRead == other.isRead
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + uuid.hashCode()
        result = result * 31 + convUuid.hashCode()
        result = result * 31 + userId.hashCode()
        result = result * 31 + text.hashCode()
        result = result * 31 + createdAt.hashCode()
        result = result * 31 + updatedAt.hashCode()
        // lastMsgSeq is already an Int, so it is added directly rather than through hashCode().
        result = result * 31 + lastMsgSeq
        return result * 31 + isRead.hashCode()
    }

    override fun toString(): String =
        "AIMemory(id=$id, uuid=$uuid, convUuid=$convUuid, userId=$userId, text=$text, createdAt=$createdAt, " +
            "updatedAt=$updatedAt, lastMsgSeq=$lastMsgSeq, isRead=$isRead)"

    class MemoryCreator : Parcelable.Creator<AIMemory> {
        /**
         * Named arguments are evaluated in source order, so the reads follow the write order. Any
         * non-zero int restores isRead as true.
         */
        override fun createFromParcel(source: Parcel) = AIMemory(
            id = source.readLong(),
            uuid = source.readString()!!,
            convUuid = source.readString()!!,
            userId = source.readString()!!,
            text = source.readString()!!,
            createdAt = source.readLong(),
            updatedAt = source.readLong(),
            lastMsgSeq = source.readInt(),
            isRead = source.readInt() != 0,
        )

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<AIMemory>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AIMemory> = MemoryCreator()

        @JvmStatic
        fun copyWithoutId(mem: AIMemory) = AIMemory(
            id = 0,
            uuid = mem.uuid,
            convUuid = mem.convUuid,
            userId = mem.userId,
            text = mem.text,
            createdAt = mem.createdAt,
            updatedAt = mem.updatedAt,
            lastMsgSeq = mem.lastMsgSeq,
            isRead = mem.isRead,
        )

        // writes a field only when it differs from its default, unless defaults are requested
        @JvmStatic
        fun writeSelf(self: AIMemory, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.id != 0L)
                output.encodeLongElement(serialDesc, 0, self.id)
            // Since the uuid is compared with a freshly generated UUID, it is written unless it
            // happens to match that value. The timestamps are compared with the current now() in
            // the same way.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.uuid != UUID.randomUUID().toString())
                output.encodeStringElement(serialDesc, 1, self.uuid)
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.convUuid != "")
                output.encodeStringElement(serialDesc, 2, self.convUuid)
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.userId != "")
                output.encodeStringElement(serialDesc, 3, self.userId)
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.text != "")
                output.encodeStringElement(serialDesc, 4, self.text)
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.createdAt != DensityUtils.now())
                output.encodeLongElement(serialDesc, 5, self.createdAt)
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.updatedAt != DensityUtils.now())
                output.encodeLongElement(serialDesc, 6, self.updatedAt)
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.lastMsgSeq != 0)
                output.encodeIntElement(serialDesc, 7, self.lastMsgSeq)
            // Because the default is false, isRead is written only when it is true, unless
            // defaults are requested.
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.isRead)
                output.encodeBooleanElement(serialDesc, 8, self.isRead)
        }
    }
}
