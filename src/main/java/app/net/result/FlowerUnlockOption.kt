package app.net.result

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** One way to unlock a flower shape; [type] "vip" means VIP users may use it. */
@Serializable(with = FlowerUnlockOptionSerializer::class)
data class FlowerUnlockOption(val type: String = "") : Parcelable {
    /** For the serializer: an unread type stays "". */
    constructor(seen: Int, type: String?) : this(type ?: "")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlowerUnlockOption> = object : Parcelable.Creator<FlowerUnlockOption> {
            override fun createFromParcel(parcel: Parcel): FlowerUnlockOption = FlowerUnlockOption(parcel.readString() ?: "")
            override fun newArray(size: Int): Array<FlowerUnlockOption?> = arrayOfNulls(size)
        }
    }
}
