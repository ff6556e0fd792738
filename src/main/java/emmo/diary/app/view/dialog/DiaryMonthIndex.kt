package emmo.diary.app.view.dialog

/**
 * The months that hold diaries, for [MonthPickerDialog]. A month is addressed by
 * year * 12 + zero-based month; [years] lists the years that have entries, ascending.
 */
class DiaryMonthIndex(entries: List<DiaryMonthEntry>) {
    private val byMonth = entries.associateBy { it.monthIndex }

    val years: List<Int> = entries.map { it.monthIndex / 12 }.distinct().sorted()

    fun itemAt(monthIndex: Int): DiaryMonthEntry? = byMonth[monthIndex]
}

/** One month of [DiaryMonthIndex] and how many diaries it holds. */
data class DiaryMonthEntry(val monthIndex: Int, val entryCount: Int)
