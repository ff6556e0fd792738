package app.sync2

/** Mood level of the monthly chart: the diary ratings (1..10) it covers and its colour. */
enum class ChartCategory(val minLevel: Int, val maxLevel: Int, val color: Int) {
    TERRIBLE(1, 2, 0xFFE57373.toInt()),
    BAD(3, 4, 0xFFFFB74D.toInt()),
    NORMAL(5, 6, 0xFFFFD54F.toInt()),
    GOOD(7, 8, 0xFFAED581.toInt()),
    GREAT(9, 10, 0xFF81C784.toInt());

    companion object {
        val all: List<ChartCategory> = entries
    }
}
