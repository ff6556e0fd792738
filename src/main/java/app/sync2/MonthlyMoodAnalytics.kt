package app.sync2

/** One month's mood figures, as DiaryReport computes them for the charts screen. */
data class MonthlyMoodAnalytics(
    val averageScore: Double,
    val moodCount: Int,
    val unratedMoodCount: Int,
    val wordCount: Int,
    val dailyRecords: List<DailyMoodRecord>,
    val distributions: List<MoodDistribution>,
    val stabilityScore: Int,
    val insight: ChartInsight,
    /** "yyyy-MM", month 1-based. */
    val yearMonth: String,
    val timeZoneId: String,
)
