/*
 * Stores one pack record in ObjectBox and lets it be serialized with kotlinx or passed between
 * Android components as a Parcel. writeToParcel writes every field in a fixed order, and CREATOR
 * reads them back in that same order to rebuild the object. Both sides must change together,
 * because any field added or reordered on one side shifts every later read on the other.
 */
package emmo.diary.app.entity.db

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
@Entity
data class EmjPack(
    //主键
    @Id(assignable = false)
    var id: Long = 0,
    //备注名
    var recordName: String? = "",
    //存储或者我们所获取到的当前数据是否正在icloud上进行同步。
    var icloudSync: Boolean? = false,
    //创建时间
    var createTime: Long = 0,
    //更新时间
    var updateTime: Long = 0,

    //类型

    var type: Int = 0,

    //索引字段
    var index: Int = 0,
    //Color字段
    var color: String? = "",
    //软删
    var isDelete: Boolean = false,
    //唯一的字段
    var uuid: String? = UUID.randomUUID().toString(),

    //下面的是我们同步功能所需要用的东西
    var syncStatus: Int = 0,
    var serverId: String? = "",
    var serverVersion: Long = 0L,

    ) : Parcelable
{
    //不包含同步相关的字段
    override fun toString(): String {
        return "EmjPack(id=$id, recordName=$recordName, icloudSync=$icloudSync, createTime=$createTime, updateTime=$updateTime, type=$type, index=$index, color=$color, isDelete=$isDelete, uuid=$uuid)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(recordName)
        // The nullable flag is written as a presence int plus a value, so null writes just 0,
        // false writes 1 then 0, and true writes 1 then 1.
        if (icloudSync == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (icloudSync == true) 1 else 0)
        }
        dest.writeLong(createTime)
        dest.writeLong(updateTime)
        dest.writeInt(type)
        dest.writeInt(index)
        dest.writeString(color)
        // The flag is stored as an int, 1 or 0, and createFromParcel turns any nonzero value back
        // into true.
        dest.writeInt(if (isDelete) 1 else 0)
        dest.writeString(uuid)
        dest.writeInt(syncStatus)
        dest.writeString(serverId)
        dest.writeLong(serverVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Keep
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmjPack> {
            // The arguments are positional and must follow the write order exactly, from id
            // through serverVersion.
            override fun createFromParcel(parcel: Parcel) = EmjPack(
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
            )

            override fun newArray(size: Int) = arrayOfNulls<EmjPack?>(size)
        }
    }
}
