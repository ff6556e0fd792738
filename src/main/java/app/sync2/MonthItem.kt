package app.sync2

/** One month of the diary list: key is year * 12 + zero-based month, firstPosition its first row. */
class MonthItem(val key: Int, val firstPosition: Int, val entryCount: Int) {
    val monthIndex: Int get() = key
}
