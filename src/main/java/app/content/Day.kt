package app.content

import emmo.diary.app.entity.db.Diary
import java.util.Calendar
import kotlinx.serialization.Serializable

@Serializable
data class Day(var month: Month, var day: Int, var diaryList: MutableList<Diary> = arrayListOf()) {

    // True when this day lies after today.
    val isPast: Boolean
        get() {
            // Reads today from the device clock in the default time zone.
            val cur = Calendar.getInstance()
            val year = cur[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so this.month.month must use the same base to compare
            // correctly.
            val month = cur[Calendar.MONTH]
            val day = cur[Calendar.DATE]
            // Compares year, then month, then day, so an earlier year returns false whatever the
            // month.
            return when {
                this.month.year > year -> true
                this.month.year == year && this.month.month > month -> true
                this.month.year == year && this.month.month == month && this.day > day -> true
                else -> false
            }
        }

    /** True when this day is today on the device clock (month zero-based, as in isPast). */
    val isToday: Boolean
        get() {
            val cur = Calendar.getInstance()
            return month.year == cur[Calendar.YEAR] && month.month == cur[Calendar.MONTH] && day == cur[Calendar.DATE]
        }
}
