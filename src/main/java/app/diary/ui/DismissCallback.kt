package app.diary.ui

/** Told when the notice banner has finished sliding out. */
fun interface DismissCallback {
    fun onDismissed()
}
