package app.sync2

/** A day's first diary as the calendar shows it: its sticker type, time and sticker path. */
data class DiaryRecord(val emjType: Int, val date: Long, val emjPath: String) {
    /** The diary time, under the name the calendar loader reads. */
    val a: Long get() = date
}
