/*
 * Carries a planted flower's identifiers, style, mood image URL, text and image proportion between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order. The style is written and read by FlowerStyleSelection itself, between
 * localId and moodUrl.
 */
package app.net.result

import android.os.Parcel
import android.os.Parcelable

data class PlantedFlower(
    val localId: String,
    val style: FlowerStyleSelection,
    val moodUrl: String,
    val content: String,
    val userId: String,
    val userName: String = "",
    val imgProportion: Float = 1f,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localId)
        style.writeToParcel(dest, flags)
        dest.writeString(moodUrl)
        dest.writeString(content)
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeFloat(imgProportion)
    }

    companion object CREATOR : Parcelable.Creator<PlantedFlower> {
        /**
         * A null string from the parcel becomes empty through orEmpty, so a missing userName reads
         * back as an empty string.
         */
        override fun createFromParcel(parcel: Parcel): PlantedFlower = PlantedFlower(
            localId = parcel.readString().orEmpty(),
            style = FlowerStyleSelection.createFromParcel(parcel),
            moodUrl = parcel.readString().orEmpty(),
            content = parcel.readString().orEmpty(),
            userId = parcel.readString().orEmpty(),
            userName = parcel.readString().orEmpty(),
            imgProportion = parcel.readFloat(),
        )

        override fun newArray(size: Int): Array<PlantedFlower?> = arrayOfNulls(size)
    }
}
