/*
 * Builds Month values from a Parcel or from a calendar year and month, passing the year, the month
 * and that month's day count to the Month constructor. createFromParcel and the companion helpers
 * each end in the same three-argument constructor call.
 */
package app.content

import android.os.Parcel
import android.os.Parcelable
import app.content.Month
import kotlinx.serialization.KSerializer
import java.util.Calendar

class `Month$CREATOR` private constructor() : Parcelable.Creator<Month> {

    constructor(marker: Int) : this()

    /**
     * The three ints are read in constructor argument order, so whatever wrote the Parcel must
     * have written them in that order.
     */
    override fun createFromParcel(parcel: Parcel): Month = Month(parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun newArray(size: Int): Array<Month?> = arrayOfNulls(size)

    fun serializer(): KSerializer<Month> = Month.serializer()

    companion object {

        @JvmStatic
        fun ofYearMonth(year: Int, month: Int): Month {
            val c = Calendar.getInstance()
            c.set(Calendar.YEAR, year)
            c.set(Calendar.MONTH, month)
            // The day is set to 1 before querying because Calendar is lenient: a current day of 31
            // combined with month 1 (February) would roll over into March and report March's
            // length.
            c.set(Calendar.DAY_OF_MONTH, 1)
            val days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            return Month(year, month, days)
        }

        @JvmStatic
        fun currentMonth(): Month {
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            // No fields are changed here, so today's date already lies inside the month being
            // measured.
            val days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            return Month(year, month, days)
        }
    }
}
