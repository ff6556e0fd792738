/*
 * Describes an export span as one month or a whole year, turns it into a Calendar set to the
 * span's first day, and formats a label using the locale's best pattern.
 */
package app.diary.export

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class DiaryExportPeriod(
    val year: Int,
    val month: Int, // 1..12; ignored when wholeYear is true
    val wholeYear: Boolean,
) {
    init {
        // Month must be in range even for whole-year periods, so (2024, 0, true) fails.
        require(year in 1..9999 && month in 1..12)
    }

    fun toCalendar(): Calendar =
        Calendar
            .getInstance()
            .apply {
                clear()
                set(year, if (wholeYear) Calendar.JANUARY else month - 1, 1)
            }

    companion object {
        fun formatLabel(period: DiaryExportPeriod): String =
            SimpleDateFormat(
                DateFormat.getBestDateTimePattern(
                    Locale.getDefault(),
                    if (period.wholeYear) "yyyy" else "yyyyMMMM",
                ),
                Locale.getDefault(),
            ).format(period.toCalendar().time)
    }
}
