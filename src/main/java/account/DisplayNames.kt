package account

/** User names as the rank lists show them: trimmed, and empty for a missing name. */
object DisplayNames {
    @JvmStatic
    fun format(name: String?): String = name?.trim().orEmpty()
}
