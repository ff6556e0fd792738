package app.widget.data

/**
 * Day keys (yyyy-MM-dd) the widget snapshot covers: [days] is the Monday-based week, [weeks] every day of the
 * month, [weekDays] the seven days ending today; [minMillis] to [maxMillis] (exclusive) spans all three.
 */
internal data class CalendarRange(
    val today: String,
    val days: List<String>,
    val weeks: List<String>,
    val weekDays: List<String>,
    val minMillis: Long,
    val maxMillis: Long,
)
