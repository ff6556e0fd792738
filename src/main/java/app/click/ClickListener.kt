package app.click

/** Formats an hour value for a time wheel. */
interface ClickListener {
    fun formatHourText(o: Any?): String
}
