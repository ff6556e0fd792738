package app.net.result

/** The `status` of a check-in day or task reward: not reached, reached but not collected, collected. */
enum class ClaimStatus(val code: Int) {
    NORMAL(0),
    UN_COLLECT(1),
    COMPLETE(2);

    companion object {
        /** The status with [code]; an unknown code counts as [NORMAL]. */
        fun fromCode(code: Int): ClaimStatus = entries.firstOrNull { it.code == code } ?: NORMAL
    }
}
