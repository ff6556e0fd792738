/*
 * Defines a chat message record that ObjectBox stores and kotlinx.serialization can encode, and
 * that can also travel through an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * stay in step: both handle the ten fields in the same fixed order, with the two booleans carried
 * as ints.
 */
package emmo.diary.app.entity.db

import android.os.Parcel
import android.os.Parcelable
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * AI 对话消息
 *
 * @property id Long 主键
 * @property uuid 消息 UUID
 * @property convUuid 会话 UUID
 * @property userId 用户 ID
 * @property role 消息角色, 默认 "user"(用户)
 * @property content 消息内容
 * @property createdAt 创建时间
 * @property seq 消息序号
 * @property isRead 已读
 * @property isDelete 已伪删除
 *
 */
@Entity
@Serializable
data class AIMessage(
    @Id var id: Long = 0,

    val uuid: String = UUID.randomUUID().toString(),

    val convUuid: String = "",

    val userId: String = "",

    val role: String = "user",

    val content: String = "",

    val createdAt: Long = System.currentTimeMillis(),

    val seq: Int = 0,

    val isRead: Boolean = false,

    val isDelete: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding or reordering a field here needs the same change at the same position in
     * createFromParcel, or every later field is read wrongly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(uuid)
        dest.writeString(convUuid)
        dest.writeString(userId)
        dest.writeString(role)
        dest.writeString(content)
        dest.writeLong(createdAt)
        dest.writeInt(seq)
        // Booleans go as 1 or 0; isRead true writes 1, which reads back as true because 1 != 0.
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(if (isDelete) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AIMessage> = object : Parcelable.Creator<AIMessage> {
            // The !! calls are safe to pair with writeToParcel because every string property is
            // non-null, so no null string is ever written.
            override fun createFromParcel(`in`: Parcel): AIMessage {
                return AIMessage(
                    id = `in`.readLong(),
                    uuid = `in`.readString()!!,
                    convUuid = `in`.readString()!!,
                    userId = `in`.readString()!!,
                    role = `in`.readString()!!,
                    content = `in`.readString()!!,
                    createdAt = `in`.readLong(),
                    seq = `in`.readInt(),
                    isRead = `in`.readInt() != 0,
                    isDelete = `in`.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<AIMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
