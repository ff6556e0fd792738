package app.util

/** Something handed a value by a shared callback (the callback's fallback kind). */
interface ValueReceiver {
    fun onValue(value: Any?)
}
