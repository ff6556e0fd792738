package app.diary.media

/** Light or dark look of the app, or following the system; [value] is what is stored. */
enum class AppearanceMode(val value: String) {
    LIGHT("light"),
    DARK("dark"),
    SYSTEM("system");

    companion object {
        @JvmField
        val modes: List<AppearanceMode> = entries

        /** The mode stored as [value], or null for an unknown or missing value. */
        @JvmStatic
        fun fromKey(value: String?): AppearanceMode? = entries.firstOrNull { it.value == value }

        /** Like [fromKey], with LIGHT for an unknown or missing value. */
        @JvmStatic
        fun fromValue(value: String?): AppearanceMode = fromKey(value) ?: LIGHT
    }
}
