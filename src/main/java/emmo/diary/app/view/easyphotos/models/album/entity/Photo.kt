package emmo.diary.app.view.easyphotos.models.album.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** One picked image or video: its content [uri], file [path], [size] in bytes and MIME [type]. */
class Photo(
    @JvmField val uri: Uri,
    @JvmField val path: String?,
    @JvmField val size: Long,
    @JvmField val type: String?,
) : Parcelable {
    /** True when the picker was asked to hand over the original instead of a compressed copy. */
    @JvmField
    var original: Boolean = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(path)
        dest.writeLong(size)
        dest.writeString(type)
        dest.writeInt(if (original) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Photo> {
            override fun createFromParcel(source: Parcel): Photo =
                Photo(source.readParcelable(Uri::class.java.classLoader, Uri::class.java)!!, source.readString(), source.readLong(), source.readString())
                    .also { it.original = source.readInt() == 1 }

            override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
        }
    }
}
