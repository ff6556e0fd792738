/*
 * Holds one emmo item together with its owner's profile, share state and counters. It implements
 * Parcelable so Android components can pass it to each other. The parcel constructor and
 * writeToParcel must list the same fields in the same order, and CREATOR connects them for the
 * platform. Two instances are equal when their emmoId matches, so sets and maps merge items that
 * share an id.
 */
package emmo.diary.app.model

import android.os.Parcel
import android.os.Parcelable

data class EmjWork(
        var version: String? = "",
        var userName: String? = "",
        var patMsg: String? = "",
        var avatar: String? = "",
        var md5: String? = "",
        var avatarUrl: String? = "",
        var isVip: Int = 0,
        var isUserVip: Int = 0,
        var isApplePurchase: Int = 0,
        var isLike: Int = 0,
        var emmoId: String? = "",
        var emmoName: String? = "",
        var fileId: String? = "",
        var fileName: String? = "",
        var emmoUrl: String? = "",
        var isDefault: Int = 0,
        var userId: String? = "",
        var isShare: Int = 0,
        var gmtShare: String? = "",
        var color: String? = "",
        var likeCount: Int = 0,
        var downCount: Int = 0,
        var score: Int = 0,
        var createTime: Long = 0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so a missing or reordered read
     * shifts every later value. readString can return null, which the nullable String fields
     * accept.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong()
    )

    /**
     * Picks the separator by checking whether the URL already contains a '?'. For example, "a.jpg"
     * becomes "a.jpg?imageMogr2/thumbnail/!30p", while "a.jpg?v=1" becomes
     * "a.jpg?v=1&imageMogr2/thumbnail/!30p".
     */
    fun avatarUrl30p(): String {
        // 7: the URL already has a query string, so the thumbnail parameter is joined with "&"
        var formatter = 8
        if (avatarUrl != null && avatarUrl!!.contains("?")) {
            formatter = 7
        }

        val sb = StringBuffer()
        sb.append(avatarUrl)
        if (formatter == 7) {
            sb.append("&imageMogr2/thumbnail/!30p")
        } else {
            sb.append("?imageMogr2/thumbnail/!30p")
        }
        return sb.toString()
    }

    /**
     * Always joins with '&' and does not check for an existing '?' the way avatarUrl30p does.
     */
    fun emmoUrl30p(): String {
        return "$emmoUrl&imageMogr2/thumbnail/!30p"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeString(userName)
        parcel.writeString(patMsg)
        parcel.writeString(avatar)
        parcel.writeString(md5)
        parcel.writeString(avatarUrl)
        parcel.writeInt(isVip)
        parcel.writeInt(isUserVip)
        parcel.writeInt(isApplePurchase)
        parcel.writeInt(isLike)
        parcel.writeString(emmoId)
        parcel.writeString(emmoName)
        parcel.writeString(fileId)
        parcel.writeString(fileName)
        parcel.writeString(emmoUrl)
        parcel.writeInt(isDefault)
        parcel.writeString(userId)
        parcel.writeInt(isShare)
        parcel.writeString(gmtShare)
        parcel.writeString(color)
        parcel.writeInt(likeCount)
        parcel.writeInt(downCount)
        parcel.writeInt(score)
        parcel.writeLong(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmjWork> {
        override fun createFromParcel(parcel: Parcel): EmjWork {
            return EmjWork(parcel)
        }

        override fun newArray(size: Int): Array<EmjWork?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares only emmoId and ignores every other field, so two items whose emmoId are both null
     * also compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is EmjWork) {
            emmoId == other.emmoId
        } else {
            super.equals(other)
        }
    }

    /**
     * Hashes the same field that equals compares, so equal items produce the same hash; a null
     * emmoId gives 0.
     */
    override fun hashCode(): Int {
        return emmoId?.hashCode() ?: 0
    }
}
