package convert

object ValueUtils {
    /** Numbers are truncated, strings parsed; anything else (or unparsable text) gives null. */
    fun toInt(value: Any?): Int? = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull()
        else -> null
    }
}
