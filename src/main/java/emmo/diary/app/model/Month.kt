/*
 * Identifies a month by year and month, with an optional day count, and can be passed through a
 * Parcel. equals and hashCode use only year and month, so Months differing in dayCnt are equal.
 * The Parcel constructor reads the three ints in the order writeToParcel writes them.
 */
package emmo.diary.app.model

import android.os.Parcel
import android.os.Parcelable

import emmo.diary.app.util.DateUtil

import java.util.Calendar

data class Month(var year: Int, var month: Int, var dayCnt: Int = 0) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Day 1 is set so today's day cannot roll a short month forward; month goes into zero-based
     * Calendar.MONTH, so 0 means January.
     */
    fun getYearMonthStr(): String {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = this.year
        calendar[Calendar.MONTH] = this.month
        calendar[Calendar.DAY_OF_MONTH] = 1
        return DateUtil.longToString(calendar.timeInMillis, "yyyy-MM")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeInt(dayCnt)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Month) {
            return false
        }
        return this.year == other.year && this.month == other.month
    }

    // Must agree with equals, which ignores dayCnt
    override fun hashCode(): Int {
        // For example, year 2024 and month 5 give 2024 * 31 + 5 = 62749.
        return year * 31 + month
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Month> {
        override fun createFromParcel(parcel: Parcel): Month {
            return Month(parcel)
        }

        override fun newArray(size: Int): Array<Month?> {
            return arrayOfNulls(size)
        }
    }
}
