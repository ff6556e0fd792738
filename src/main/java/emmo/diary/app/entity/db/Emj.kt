/*
 * Emj is one emoji record that is stored as an ObjectBox entity, serialized by
 * kotlinx.serialization under the snake_case names in its SerialName tags, and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR form one round trip: fields are
 * written and read back in the same fixed order. diaryCount sits outside the constructor, is
 * skipped by serialization and is not parceled, so it comes back as 0 after either round trip.
 */
package emmo.diary.app.entity.db

import android.os.Parcel
import android.os.Parcelable
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
@Entity
data class Emj(
    @Id
    @SerialName("id")
    var id: Long = 0,
    @SerialName("path")
    var path: String? = "",
    @SerialName("remote_url")
    var remoteUrl: String? = "",
    /** 描述*/
    @SerialName("desc")
    var desc: String? = "",
    @SerialName("rate")
    var rate: Int = 1,
    @SerialName("type")
    var type: Int = 0,
    @SerialName("index")
    var index: Int = 0,
    @SerialName("pack_id")
    var packId: String? = null,
    @SerialName("is_delete")
    var isDelete: Boolean = false, //删除
    @SerialName("uuid")
    var uuid: String? = UUID.randomUUID().toString(),

    var localBackupExtras: String? = null,
    @SerialName("sync_status")
    var syncStatus: Int = 0,
    @SerialName("server_id")
    var serverId: String? = "",
    @SerialName("server_version")
    var serverVersion: Long = 0,
    @SerialName("work_id")
    var workId: String? = null,
    @SerialName("author_id")
    var authorId: String? = null,
    @SerialName("create_date_value")
    var createDateValue: Long = 0,
) : Parcelable {

    /** How many diaries use this emoji; counted when shown, never stored. */
    @kotlinx.serialization.Transient
    var diaryCount: Int = 0

    // Equality and the hash only consider id and path.
    override fun equals(other: Any?): Boolean {
        if (other !is Emj) return false
        // Two records with the same id and path are equal even when every other field differs, so
        // two unsaved records (id 0) with the same path collapse into one entry in a set or map.
        return this.id == other.id && this.path == other.path
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null path adds 0, so hashing agrees with equals on null paths as well.
        result = 31 * result + (path?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The sync, server, work, author and date fields and diaryCount are left out of this text.
        return "Emj(id=$id, path=$path, remoteUrl=$remoteUrl, desc=$desc, rate=$rate, type=$type, index=$index, packId=$packId, isDelete=$isDelete, uuid=$uuid)"
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go in as an int, 1 or 0, and are read back as nonzero; the write order must match
     * the reads in createFromParcel one for one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(path)
        parcel.writeString(remoteUrl)
        parcel.writeString(desc)
        parcel.writeInt(rate)
        parcel.writeInt(type)
        parcel.writeInt(index)
        parcel.writeString(packId)
        parcel.writeInt(if (isDelete) 1 else 0)
        parcel.writeString(uuid)
        parcel.writeString(localBackupExtras)
        parcel.writeInt(syncStatus)
        parcel.writeString(serverId)
        parcel.writeLong(serverVersion)
        parcel.writeString(workId)
        parcel.writeString(authorId)
        parcel.writeLong(createDateValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Emj> = object : Parcelable.Creator<Emj> {
            override fun createFromParcel(parcel: Parcel): Emj {
                // Values are passed by position in constructor order, so reordering the
                // constructor or the writes shifts them silently; a null uuid read here stays null
                // instead of getting a new random one.
                return Emj(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<Emj?> {
                return arrayOfNulls(size)
            }
        }
    }
}
