/*
 * Friend-suggestion sections travel through a Parcel as one JSON string: writeToParcel encodes
 * with AppBootstrap.json, and CREATOR decodes with the same Json and serializer.
 */
package app.net.result

import android.os.Parcel
import android.os.Parcelable
import app.AppBootstrap
import app.content.User
import kotlinx.serialization.Serializable

/**
 * The friend suggestions of the friend list, by section. Parcelled as its JSON form.
 */
@Serializable
data class NewFriend(
    val recommendedUsers: List<User> = emptyList(),
    val authorUsers: List<User> = emptyList(),
    val similarUsers: List<User> = emptyList(),
    val groupUsers: List<User> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(AppBootstrap.json.encodeToString(serializer(), this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewFriend> = object : Parcelable.Creator<NewFriend> {
            // A null string decodes as "{}", which leaves every section at its empty default list.
            override fun createFromParcel(parcel: Parcel): NewFriend =
                AppBootstrap.json.decodeFromString(serializer(), parcel.readString() ?: "{}")

            override fun newArray(size: Int): Array<NewFriend?> = arrayOfNulls(size)
        }
    }
}
