package app.sync2

import app.reflect.ActivityNavigator

// The day arithmetic and insight builders of the monthly mood report, called on ActivityNavigator.

/** The local midnight [days] days after (or before) [fromMillis] in [zone]. */
fun ActivityNavigator.shiftDays(days: Int, fromMillis: Long, zone: java.util.TimeZone): Long =
    java.util.Calendar.getInstance(zone).apply {
        timeInMillis = fromMillis
        add(java.util.Calendar.DAY_OF_MONTH, days)
    }.timeInMillis

fun ActivityNavigator.averageScoreOf(points: List<MoodPoint>): Double = points.map { it.score }.average()

/** How many of [items] (in time order) fall on consecutive days ending with the last one. */
fun <T> ActivityNavigator.countConsecutiveDays(zone: java.util.TimeZone, items: List<T>, timeOf: (T) -> Long): Int {
    if (items.isEmpty()) return 0
    var count = 1
    for (i in items.size - 1 downTo 1) {
        if (shiftDays(1, timeOf(items[i - 1]), zone) != timeOf(items[i])) break
        count++
    }
    return count
}

/** An insight from few points: the count of records so far stands in for a detail line. */
fun ActivityNavigator.createInsight(
    isCurrentMonth: Boolean, points: List<MoodPoint>, status: ItemStatus, score: Int,
): ChartInsight = ChartInsight(
    rule = status, parameters = listOf(score), isCurrentMonth = isCurrentMonth,
    moodScore = score, earlyRecordCount = points.size,
)

/**
 * An insight with [averageScore] and [extra] as its message arguments, and a detail line: days
 * without a record up to today (current month), else the streak ending at the last record, else
 * the month's longest streak, else the number of recorded days.
 */
fun ActivityNavigator.createDetailedInsight(
    isTimestampInCurrentMonth: Boolean, filteredPoints: List<MoodPoint>, timeZone: java.util.TimeZone,
    status: ItemStatus, averageScore: Int, vararg extra: Int,
): ChartInsight {
    var detail: InsightDetail? = null
    if (filteredPoints.isNotEmpty()) {
        val today = java.util.Calendar.getInstance(timeZone).apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        var gap = 0
        while (gap < 31 && shiftDays(gap + 1, filteredPoints.last().timeMillis, timeZone) < today) gap++
        val streak = countConsecutiveDays(timeZone, filteredPoints) { it.timeMillis }
        var longest = 0
        for (i in filteredPoints.indices) {
            longest = maxOf(longest, countConsecutiveDays(timeZone, filteredPoints.subList(0, i + 1)) { it.timeMillis })
        }
        detail = when {
            isTimestampInCurrentMonth && gap >= 2 -> InsightDetail(InsightDetail.Type.GAP, gap)
            streak >= 3 -> InsightDetail(InsightDetail.Type.STREAK, streak)
            longest >= 3 -> InsightDetail(InsightDetail.Type.LONGEST_STREAK, longest)
            else -> InsightDetail(InsightDetail.Type.RECORDED_DAYS, filteredPoints.size)
        }
    }
    return ChartInsight(
        rule = status, parameters = listOf<Item2>(averageScore) + extra.toList(), detail = detail,
        isCurrentMonth = isTimestampInCurrentMonth, moodScore = averageScore,
    )
}
