/*
 * Rebuilds a FriendListResult from a Parcel by reading a NewFriend through its CREATOR, then an
 * int count, then that many JSON strings decoded as User; the writer must use the same order.
 */
package app.net.result

import android.os.Parcel
import android.os.Parcelable
import app.AppBootstrap
import app.content.User

class PlacedItemCreator : Parcelable.Creator<FriendListResult> {
    override fun createFromParcel(parcel: Parcel) = FriendListResult(NewFriend.CREATOR.createFromParcel(parcel), parcel.readInt().let { size -> ArrayList<User>(size).apply { repeat(size) { add(AppBootstrap.json.decodeFromString(User.serializer(), parcel.readString()!!)) } } })
    override fun newArray(size: Int) = arrayOfNulls<FriendListResult>(size)
}
