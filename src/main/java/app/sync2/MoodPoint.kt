package app.sync2

/** One rated day of the month on the chart: its local midnight, its day of month (from 1) and its average score. */
data class MoodPoint(val timeMillis: Long, val dayOfMonth: Int, val score: Double)
