/*
 * Holds one emoji work record as mutable properties, serializable with kotlinx.serialization and
 * passable between Android components as a Parcelable. writeToParcel writes every property in
 * constructor order, and EmjWorkCreator.createFromParcel reads them back by position into the same
 * constructor, so the two lists must change together. Nearly every value is a String, with only
 * commentCount and isAd as Int and createTime as Long. Equality and hashing look at emmoId only,
 * so two works with the same emmoId count as equal in sets and maps.
 */
package app.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 表情作品
 */
@Serializable
class EmjWork(
    var version: String = "",
    var userName: String = "",
    var patMsg: String = "",
    var avatar: String = "",
    var md5: String = "",
    var avatarUrl: String = "",
    var isVip: String? = null,
    var isUserVip: String? = null,
    var isApplePurchase: String? = null,
    var isLike: String = "0",
    var emmoId: String = "",
    var emmoName: String = "",
    var emmoText: String? = null,
    var fileId: String = "",
    var fileName: String = "",
    var emmoUrl: String = "",
    var isDefault: String? = null,
    var userId: String = "",
    var isShare: String? = null,
    var gmtShare: String = "",
    var color: String = "",
    var likeCount: String = "",         //点赞数
    var commentCount: Int = 0,          //评论数
    var downCount: String? = null,
    var score: String? = null,
    var isAd: Int = 0,                  //是否广告
    var isLink: String? = null,
    var heLinkMe: String? = null,
    var createTime: Long = 0L
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the parcel's only layout: each write here must match, by position and by
     * type, a read in createFromParcel. Nullable strings such as isVip are written even when null,
     * so the reader sees null in the same slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.version)
        dest.writeString(this.userName)
        dest.writeString(this.patMsg)
        dest.writeString(this.avatar)
        dest.writeString(this.md5)
        dest.writeString(this.avatarUrl)
        dest.writeString(this.isVip)
        dest.writeString(this.isUserVip)
        dest.writeString(this.isApplePurchase)
        dest.writeString(this.isLike)
        dest.writeString(this.emmoId)
        dest.writeString(this.emmoName)
        dest.writeString(this.emmoText)
        dest.writeString(this.fileId)
        dest.writeString(this.fileName)
        dest.writeString(this.emmoUrl)
        dest.writeString(this.isDefault)
        dest.writeString(this.userId)
        dest.writeString(this.isShare)
        dest.writeString(this.gmtShare)
        dest.writeString(this.color)
        dest.writeString(this.likeCount)
        // The three non-string slots (commentCount, isAd, createTime) must stay
        // writeInt/writeInt/writeLong to line up with readInt/readInt/readLong below; a mismatch
        // shifts every later field.
        dest.writeInt(this.commentCount)
        dest.writeString(this.downCount)
        dest.writeString(this.score)
        dest.writeInt(this.isAd)
        dest.writeString(this.isLink)
        dest.writeString(this.heLinkMe)
        dest.writeLong(this.createTime)
    }

    /**
     * Only emmoId is compared, so a copy with a different likeCount or isLike still equals the
     * original.
     */
    override fun equals(other: Any?): Boolean {
        if (other is EmjWork) {
            val otherEmmoId = other.emmoId
            return emmoId == otherEmmoId
        }
        // Any.equals compares identity, so any object that is not an EmjWork gives false unless it
        // is this same instance.
        return super.equals(other)
    }

    /**
     * The hash of emmoId alone, so it agrees with equals.
     */
    override fun hashCode(): Int {
        return emmoId.hashCode()
    }

    override fun toString(): String {
        return "EmjWork(version=$version, userName=$userName, patMsg=$patMsg, " +
                "avatar=$avatar, md5=$md5, avatarUrl=$avatarUrl, isVip=$isVip, " +
                "isUserVip=$isUserVip, isApplePurchase=$isApplePurchase, isLike=$isLike, " +
                "emmoId=$emmoId, emmoName=$emmoName, emmoText=$emmoText, fileId=$fileId, " +
                "fileName=$fileName, emmoUrl=$emmoUrl, isDefault=$isDefault, userId=$userId, " +
                "isShare=$isShare, gmtShare=$gmtShare, color=$color, likeCount=$likeCount, " +
                "commentCount=$commentCount, downCount=$downCount, score=$score, isAd=$isAd, " +
                "isLink=$isLink, heLinkMe=$heLinkMe, createTime=$createTime)"
    }

    /**
     * Arguments are read in the same order the fields were written and passed positionally to the
     * constructor. The !! sits on the slots whose properties are non-null, so a null there makes
     * createFromParcel throw a NullPointerException instead of building the object.
     */
    class EmjWorkCreator : Parcelable.Creator<EmjWork> {
        override fun createFromParcel(source: Parcel) = EmjWork(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readLong()
        )

        /**
         * Parcelable.Creator requires an array of the requested size; its entries start as null
         * and are filled by the caller.
         */
        override fun newArray(size: Int): Array<EmjWork?> {
            return Array(size) { null }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmjWork> = EmjWorkCreator()
    }
}
