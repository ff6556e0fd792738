package app

import android.util.Log

/** Receives each line logged through [app.holder.AppLogger] and writes it to Logcat. */
class AppLogListener {
    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
