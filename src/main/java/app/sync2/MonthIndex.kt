package app.sync2

import java.util.Calendar

/** Months present in a diary list, built from the diaries' dates in list order. */
class MonthIndex(dates: List<Long>) {

    val items: List<MonthItem>

    init {
        val calendar = Calendar.getInstance()
        val first = LinkedHashMap<Int, Int>()
        val counts = HashMap<Int, Int>()
        dates.forEachIndexed { position, date ->
            calendar.timeInMillis = date
            val key = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
            first.getOrPut(key) { position }
            counts[key] = (counts[key] ?: 0) + 1
        }
        items = first.map { (key, position) -> MonthItem(key, position, counts[key] ?: 0) }.sortedBy { it.key }
    }

    val months: List<Int> get() = items.map { it.key }

    /** Years that hold at least one month, ascending. */
    val years: List<Int> get() = items.map { it.key / 12 }.distinct()

    fun itemAt(key: Int): MonthItem? = items.firstOrNull { it.key == key }

    fun monthItemAt(key: Int): MonthItem? = itemAt(key)

    fun findMonth(key: Int): MonthItem? = itemAt(key)

    /** The nearest month before key (direction < 0) or after it (direction > 0). */
    fun findMonthItem(key: Int, direction: Int): MonthItem? =
        if (direction < 0) items.lastOrNull { it.key < key } else items.firstOrNull { it.key > key }

    fun offsetMonth(key: Int, direction: Int): MonthItem? = findMonthItem(key, direction)
}
