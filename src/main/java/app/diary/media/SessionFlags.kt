package app.diary.media

import app.AppBootstrap

/** Account flags (login upgrade state), kept in the app's key-value store. */
object SessionFlags {
    class Store(val putBoolean: (String, Boolean) -> Unit)

    val store = Store(AppBootstrap::putBoolean)
}
