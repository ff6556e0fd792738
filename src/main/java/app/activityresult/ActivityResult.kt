/*
 * Wraps an activity's result code and its optional returned Intent in a Parcelable value, so the
 * pair can be written to a Parcel and rebuilt by CREATOR.
 */
package app.activityresult

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * 将[resultCode]和[data]封装为[ActivityResult]
 */
class ActivityResult(
    val resultCode: Int,
    val data: Intent?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // The two standard codes print by name; any other code prints as its number.
        return "ActivityResult{" +
                "resultCode=" + when (resultCode) {
            Activity.RESULT_OK -> "RESULT_OK"
            Activity.RESULT_CANCELED -> "RESULT_CANCELED"
            else -> resultCode.toString()
        } +
                ", data=$data" +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // A 0 or 1 flag records whether an Intent follows, and createFromParcel reads that flag
        // before building one, so the write order and read order must stay identical.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivityResult> {
            override fun createFromParcel(source: Parcel): ActivityResult =
                ActivityResult(source.readInt(), if (source.readInt() == 0) null else Intent.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<ActivityResult?> = arrayOfNulls(size)
        }
    }
}
