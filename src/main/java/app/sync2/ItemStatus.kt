package app.sync2

/**
 * The rule an insight of the monthly mood chart matched; its ordinal picks the chart's message.
 * The order (the chart's message slots) is a choice: the rules in the order the report tries them.
 */
enum class ItemStatus {
    EMPTY, FIRST_GOOD, FIRST_LOW, FIRST_NEUTRAL, PAIR_RISING, PAIR_FALLING,
    EARLY_RISING, EARLY_FALLING, EARLY_FLUCTUATING, EARLY_STEADY, EARLY_MIXED, EARLY_LOW, EARLY_GOOD,
    RISING, FALLING, STEADIER, MORE_VARIABLE, RECOVERING, RECENT_GOOD, RECENT_LOW,
    MONTH_RISING, MONTH_FALLING, FLUCTUATING, STABLE_GOOD, STABLE_LOW, STABLE_NORMAL,
    MOSTLY_GOOD, MOSTLY_LOW, MOSTLY_NEUTRAL, SUMMARY
}
