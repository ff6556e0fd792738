/*
 * Rebuilds a FlowerShape from a Parcel, reading fields in the exact order
 * FlowerShape.writeToParcel writes them. newArray backs Parcelable array creation.
 */
package app.net.result

import android.os.Parcel
import android.os.Parcelable

class FlowerShapeCreator : Parcelable.Creator<FlowerShape> {
    override fun createFromParcel(parcel: Parcel): FlowerShape {
        val id = parcel.readString()
        val type = parcel.readString()
        val imageUrl = parcel.readString()
        // This count decides how many FlowerUnlockOption records are consumed before status and
        // sort.
        val count = parcel.readInt()
        val unlockOptions = ArrayList<FlowerUnlockOption>(count)
        repeat(count) {
            unlockOptions.add(FlowerUnlockOption.CREATOR.createFromParcel(parcel))
        }
        val status = parcel.readString()
        val sort = parcel.readInt()
        // Each string is unwrapped with !!, so a null string in the parcel throws rather than
        // falling back to the defaults.
        return FlowerShape(
            id = id!!,
            type = type!!,
            imageUrl = imageUrl!!,
            unlockOptions = unlockOptions,
            status = status!!,
            sort = sort,
        )
    }

    override fun newArray(size: Int): Array<FlowerShape?> {
        return arrayOfNulls(size)
    }
}
