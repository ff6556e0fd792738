/*
 * A conversation record that is stored as an ObjectBox entity, serialized by kotlinx.serialization
 * and passed between components as a Parcelable. It can be built with all defaults, with named
 * field values, or by the deserializer through the seen0 bitmask constructor. writeSelf chooses
 * which fields to encode. writeToParcel and ConversationCreator must keep one field order: long,
 * string, string, long, long, string. copyWithoutId copies every field except the id, which it
 * resets to 0. equals and hashCode cover all six fields, including id.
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
class AIConversation() : Parcelable {
    /**
     * ObjectBox treats 0 as not yet stored and assigns an id on put.
     */
    var id: Long = 0

    /**
     * Each default instance draws a fresh random UUID, so two default-built conversations differ
     * under equals.
     */
    var uuid: String = UUID.randomUUID().toString()

    var userId: String = ""

    var createdAt: Long = DensityUtils.now()

    /**
     * createdAt and updatedAt each call now() separately, so they can differ even on a new
     * instance.
     */
    var updatedAt: Long = DensityUtils.now()

    var title: String = ""

    constructor(
        id: Long = 0,
        uuid: String = UUID.randomUUID().toString(),
        userId: String = "",
        createdAt: Long = DensityUtils.now(),
        updatedAt: Long = DensityUtils.now(),
        title: String = ""
    ) : this() {
        this.id = id
        this.uuid = uuid
        this.userId = userId
        this.createdAt = createdAt
        this.updatedAt = updatedAt
        this.title = title
    }

    // fields whose bit in seen0 is clear get their default values
    constructor(
        seen0: Int,
        id: Long,
        uuid: String?,
        userId: String?,
        createdAt: Long,
        updatedAt: Long,
        title: String?,
        serializationConstructorMarker: SerializationConstructorMarker?
    ) : this() {
        // Example: a seen0 of 0x21 sets bits 0 and 5, so id and title are taken from the
        // arguments, while uuid and both timestamps are regenerated. If a bit is set but its
        // String argument is null, the !! throws.
        this.id = if ((seen0 and 1) == 0) 0L else id
        this.uuid = if ((seen0 and 2) == 0) UUID.randomUUID().toString() else uuid!!
        this.userId = if ((seen0 and 4) == 0) "" else userId!!
        this.createdAt = if ((seen0 and 8) == 0) DensityUtils.now() else createdAt
        this.updatedAt = if ((seen0 and 0x10) == 0) DensityUtils.now() else updatedAt
        this.title = if ((seen0 and 0x20) == 0) "" else title!!
    }

    override fun describeContents(): Int = 0

    /**
     * The parcel stores the fields in this order, which ConversationCreator reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(uuid)
        dest.writeString(userId)
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        dest.writeString(title)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIConversation) return false
        // Because id is compared, a copyWithoutId result never equals a stored original that has a
        // non-zero id.
        if (id != other.id) return false
        if (uuid != other.uuid) return false
        if (userId != other.userId) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        return title == other.title
    }

    override fun hashCode(): Int {
        // This combines the same six fields as equals, each step multiplying by 31, so equal
        // objects hash alike.
        var result = id.hashCode()
        result = result * 31 + uuid.hashCode()
        result = result * 31 + userId.hashCode()
        result = result * 31 + createdAt.hashCode()
        result = result * 31 + updatedAt.hashCode()
        return result * 31 + title.hashCode()
    }

    override fun toString(): String =
        "AIConversation(id=$id, uuid=$uuid, userId=$userId, createdAt=$createdAt, updatedAt=$updatedAt, title=$title)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AIConversation> = ConversationCreator()

        @JvmStatic
        fun copyWithoutId(c: AIConversation) = AIConversation(
            id = 0,
            uuid = c.uuid,
            userId = c.userId,
            createdAt = c.createdAt,
            updatedAt = c.updatedAt,
            title = c.title
        )

        // writes a field only when it differs from its default, unless defaults are requested
        @JvmStatic
        fun writeSelf(self: AIConversation, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.id != 0L)
                output.encodeLongElement(serialDesc, 0, self.id)
            // The uuid is compared with a newly generated UUID, so it is written unless it happens
            // to match that value. The timestamps below are likewise compared with the current
            // now(), so they are written unless they equal that moment.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.uuid != UUID.randomUUID().toString())
                output.encodeStringElement(serialDesc, 1, self.uuid)
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.userId != "")
                output.encodeStringElement(serialDesc, 2, self.userId)
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.createdAt != DensityUtils.now())
                output.encodeLongElement(serialDesc, 3, self.createdAt)
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.updatedAt != DensityUtils.now())
                output.encodeLongElement(serialDesc, 4, self.updatedAt)
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.title != "")
                output.encodeStringElement(serialDesc, 5, self.title)
        }
    }

    class ConversationCreator : Parcelable.Creator<AIConversation> {
        /**
         * Arguments are evaluated in order, matching the write order in writeToParcel. A null
         * string in the parcel makes the !! throw.
         */
        override fun createFromParcel(source: Parcel): AIConversation = AIConversation(
            id = source.readLong(),
            uuid = source.readString()!!,
            userId = source.readString()!!,
            createdAt = source.readLong(),
            updatedAt = source.readLong(),
            title = source.readString()!!,
        )

        override fun newArray(size: Int): Array<AIConversation?> = arrayOfNulls(size)
    }
}
