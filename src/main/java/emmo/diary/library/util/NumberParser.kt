package emmo.diary.library.util

object NumberParser {
    /** [value] as an Int, or [defValue] when it is empty or not a number. */
    @JvmOverloads
    fun parseInt(value: String?, defValue: Int = 0): Int = value?.trim()?.toIntOrNull() ?: defValue
}
