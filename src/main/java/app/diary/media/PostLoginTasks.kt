package app.diary.media

/** Work that follows a login. */
object PostLoginTasks {
    fun run() {
        // The push registration is bound again, now to the new session; before the push SDK has
        // started, its own start does the binding.
        if (PushBindingHolder.initialized) PushBindingHolder.emitRefresh()
    }
}
