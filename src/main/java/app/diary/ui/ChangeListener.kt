package app.diary.ui

/** Receives the time picked on a wheel. */
interface ChangeListener {
    fun onChange(hour: Int, minute: Int, second: Int)
}
