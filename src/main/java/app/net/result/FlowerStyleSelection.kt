/*
 * Nullable flower shape, stem shape and color, made Parcelable by writing and reading them in one
 * fixed order.
 */
package app.net.result

import android.os.Parcel
import android.os.Parcelable

/**
 * 花朵布置 选中
 * */
data class FlowerStyleSelection(
    val flower: FlowerShape? = null,
    val stem: FlowerShape? = null,
    val color: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedObject(flower, flags)
        dest.writeTypedObject(stem, flags)
        dest.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<FlowerStyleSelection> {
        /**
         * Reads follow writeToParcel's order, flower, stem, color; the typed-object calls store a
         * null marker, so null shapes round-trip.
         */
        override fun createFromParcel(parcel: Parcel) = FlowerStyleSelection(
            parcel.readTypedObject(FlowerShape.CREATOR),
            parcel.readTypedObject(FlowerShape.CREATOR),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<FlowerStyleSelection?> = arrayOfNulls(size)
    }
}
