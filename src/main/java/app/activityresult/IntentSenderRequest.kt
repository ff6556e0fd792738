/*
 * Carries the arguments for starting an IntentSender for a result, as a Parcelable: the sender, an
 * optional fill-in Intent, and a flag mask with its values.
 */
package app.activityresult

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

/**
 * startIntentSenderForResult()的输入
 *
 * @param intentSender      要启动的[IntentSender]
 * @param fillInIntent      可选的附加Intent
 */
class IntentSenderRequest(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields go out as sender, fill-in Intent, mask, then values, and whatever reads the
        // Parcel must take them in that order.
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @JvmField
        val CREATOR = com.google.android.material.datepicker.a_2(6)
    }
}
