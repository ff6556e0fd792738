/*
 * One day of the month with its average score and category.
 */
package app.sync2

data class DailyMoodRecord(@JvmField val dayOfMonth: Int, val averageScore: Double, val level: ChartCategory)
