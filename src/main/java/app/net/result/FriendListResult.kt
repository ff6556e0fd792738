/*
 * Pairs a NewFriend with a list of User values for Parcel transport. writeToParcel writes
 * newFriend first, then the list size, then each user as a JSON string. CREATOR has to read them
 * back in that order.
 */
package app.net.result

import android.os.Parcel
import android.os.Parcelable
import app.AppBootstrap
import app.content.User
import kotlinx.serialization.Serializable

@Serializable
data class FriendListResult(val newFriend: NewFriend, val friend: ArrayList<User>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        newFriend.writeToParcel(dest, flags)
        dest.writeInt(friend.size)
        friend.forEach { dest.writeString(AppBootstrap.json.encodeToString(User.serializer(), it)) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendListResult> = PlacedItemCreator()
    }
}
