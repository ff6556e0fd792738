package app.sync2

/** The line under a chart insight: [count] days of the kind [type]. */
data class InsightDetail(val type: Type, val count: Int) {
    // The kinds and their order (the chart's detail messages) are a choice.
    enum class Type { GAP, STREAK, LONGEST_STREAK, RECORDED_DAYS }
}
