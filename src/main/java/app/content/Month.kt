/*
 * A year and month value, with the month 0-based as in Calendar, plus its day count, serializable
 * with kotlinx and passable through Android Parcels. of() works out dayCnt from Calendar, and
 * now() builds the current month through of(). The parcel read and write steps must keep the same
 * field order.
 */
package app.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.entity.Month")
class Month(
    var year: Int,
    var month: Int,
    var dayCnt: Int = 0
) : Parcelable {
    companion object {
        /** [month] (0-based) of [year], with its number of days. */
        @JvmStatic
        fun of(year: Int, month: Int): Month {
            val calendar = java.util.Calendar.getInstance()
            // getInstance starts at the current time, so clear() stops leftover fields from mixing
            // into the date set on the next line.
            calendar.clear()
            calendar.set(year, month, 1)
            // of(2024, 1) is February 2024, and getActualMaximum gives 29 days because 2024 is a
            // leap year.
            return Month(year, month, calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH))
        }

        /** The current month. */
        @JvmStatic
        fun now(): Month = java.util.Calendar.getInstance().let { of(it.get(java.util.Calendar.YEAR), it.get(java.util.Calendar.MONTH)) }

        @JvmField
        val CREATOR: Parcelable.Creator<Month?> = object : Parcelable.Creator<Month?> {
            override fun createFromParcel(parcel: Parcel): Month? {
                // The reads must follow writeToParcel's order of year, month, dayCnt, or the
                // fields come back swapped.
                return Month(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )

            }

            override fun newArray(size: Int): Array<Month?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Equality only considers year and month; dayCnt is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Month) return false
        return year == other.year && month == other.month
    }

    override fun hashCode(): Int {
        // This hash matches equals: Month(2024, 1, 29) and Month(2024, 1, 0) both hash to
        // 2024*31+1 = 62745.
        return year * 31 + month
    }

    override fun toString(): String {
        return "Month(year=$year, month=$month, dayCnt=$dayCnt)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeInt(month)
        dest.writeInt(dayCnt)

    }
}
