/*
 * Describes an attachment covering a start–end range, with a local path, a remote URL and a type
 * code. It implements Parcelable so it can be carried in a Parcel.
 */
package emmo.diary.app.model

import android.os.Parcel
import android.os.Parcelable

data class AttachAttr(
    var start: Int = 0, var end: Int = 0,
    var path: String? = "", var remoteUrl: String? = "", var type: Int = 0
) : Parcelable {
    /**
     * Reads fields in the same order that writeToParcel writes them. If either order changes
     * without the other, the fields are restored into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeInt(end)
        parcel.writeString(path)
        parcel.writeString(remoteUrl)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find the Parcelable factory.
     */
    companion object CREATOR : Parcelable.Creator<AttachAttr> {
        override fun createFromParcel(parcel: Parcel): AttachAttr {
            return AttachAttr(parcel)
        }

        override fun newArray(size: Int): Array<AttachAttr?> {
            return arrayOfNulls(size)
        }
    }


}
