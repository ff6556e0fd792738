/*
 * Describes one flower shape and its unlock options, and decides whether a user may unlock it. It
 * writes itself to an Android Parcel, which FlowerShapeCreator reads back in the same field order.
 */
package app.net.result

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = FlowerShapeSerializer::class)
data class FlowerShape(
    @JvmField val id: String,
    val type: String = "0",
    @JvmField val imageUrl: String = "",
    @JvmField val unlockOptions: List<FlowerUnlockOption> = emptyList(),
    @JvmField val status: String = "0",
    val sort: Int = 0,
) : Parcelable {
    /** For the serializer, which has checked that id was read; other unread fields keep their defaults. */
    constructor(
        seen: Int, id: String?, type: String?, imageUrl: String?, unlockOptions: List<FlowerUnlockOption>?, status: String?, sort: Int,
    ) : this(id!!, type ?: "0", imageUrl ?: "", unlockOptions ?: emptyList(), status ?: "0", sort)



    // 检查是否有 VIP 解锁选项
    fun hasVipUnlock(): Boolean {
        return unlockOptions.any { it.type == "vip" }
    }

    /**
     * Returns true when there are no options. Otherwise only a VIP user can unlock, and only if
     * some option has type "vip". Options of other types alone therefore give false for everyone.
     */
    fun canUnlock(isVip: Boolean): Boolean {
        // 如果没有解锁选项，默认可用
        if (unlockOptions.isEmpty()) return true
        // 只有 VIP 用户才能解锁
        return hasVipUnlock() && isVip
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(imageUrl)
        // The size prefix tells FlowerShapeCreator how many FlowerUnlockOption records follow
        // before status.
        dest.writeInt(unlockOptions.size)
        for (option in unlockOptions) {
            option.writeToParcel(dest, flags)
        }
        dest.writeString(status)
        dest.writeInt(sort)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlowerShape> = FlowerShapeCreator()

        /** For the serializer, which reads the unlockOptions serializer at element index 3. */
        val childSerializers: Array<Lazy<KSerializer<List<FlowerUnlockOption>>>> = Array(6) { lazy { ListSerializer(FlowerUnlockOption.serializer()) } }
    }
}
