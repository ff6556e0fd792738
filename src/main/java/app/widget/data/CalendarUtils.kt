/*
 * Converts between epoch milliseconds and strict yyyy-MM-dd day keys in a given zone, and builds a
 * CalendarRange around an instant. buildRange normalizes the instant to local midnight, derives
 * the week, month and trailing-week starts with addDays, formats each with formatDate, and reports
 * the overall millisecond bounds.
 */
package app.widget.data

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object CalendarUtils {
    /**
     * Adds calendar days, not fixed 24-hour spans, so the local time of day holds across a
     * daylight-saving change.
     */
    fun addDays(days: Int, millis: Long, zone: TimeZone) = Calendar.getInstance(zone).apply {
        timeInMillis = millis
        add(Calendar.DAY_OF_MONTH, days)
    }.timeInMillis

    fun formatDate(millis: Long, zone: TimeZone): String = SimpleDateFormat(
        "yyyy-MM-dd",
        Locale.US
    ).apply {
        timeZone = zone
    }.format(Date(millis))

    fun parseDate(value: String, zone: TimeZone): Long? = runCatching {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            // Non-lenient, so an out-of-range field such as a thirteenth month fails; runCatching
            // turns any failure into null.
            isLenient = false
            timeZone = zone
        }.parse(value)?.time
    }.getOrNull()

    fun buildRange(today: Long, zone: TimeZone): CalendarRange {
        val dayStart = Calendar.getInstance(zone).apply {
            timeInMillis = today
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Weeks start on Monday
        val weekStart = Calendar.getInstance(zone).apply {
            timeInMillis = dayStart
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 counts days since Monday:
            // Wednesday 4 gives 2, Sunday 1 gives 6, Monday 2 gives 0.
            add(Calendar.DAY_OF_MONTH, -(((get(Calendar.DAY_OF_WEEK) + 5) % 7)))
        }.timeInMillis
        val monthStart = Calendar.getInstance(zone).apply {
            timeInMillis = dayStart
            set(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
        val nextMonthStart = Calendar.getInstance(zone).apply {
            timeInMillis = monthStart
            add(Calendar.MONTH, 1)
        }.timeInMillis
        // Six days before today, so weekDays covers the seven days ending today.
        val monthGridStart = addDays(-6, dayStart, zone)
        val monthGridEndExclusive = addDays(7, weekStart, zone)
        // weeks lists every day of the current month, because the sequence stops once the next day
        // reaches nextMonthStart.
        return CalendarRange(
            today = formatDate(dayStart, zone),
            days = List(7) { formatDate(addDays(it, weekStart, zone), zone) },
            weeks = generateSequence(monthStart) { addDays(1, it, zone).takeIf { next -> next < nextMonthStart } }
                .map { formatDate(it, zone) }
                .toList(),
            weekDays = List(7) { formatDate(addDays(it, monthGridStart, zone), zone) },
            minMillis = minOf(weekStart, monthStart, monthGridStart),
            maxMillis = maxOf(monthGridEndExclusive, nextMonthStart),
        )
    }
}
