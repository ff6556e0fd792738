/*
 * A single shared instance passes messages on to WorkManager's Logger, at error level through log
 * and at debug level through debug.
 */
package app.media.util

import androidx.work.Logger

/** The work scheduler's log, handed on to WorkManager's [Logger]. */
class LogProvider private constructor() {
    fun log(tag: String, message: String, error: Throwable?) {
        // A null error uses the overload without a throwable.
        if (error != null) Logger.get().error(tag, message, error) else Logger.get().error(tag, message)
    }

    fun debug(tag: String, message: String) = Logger.get().debug(tag, message)

    companion object {
        private val instance = LogProvider()

        @JvmStatic
        fun get(): LogProvider = instance

        @JvmStatic
        fun tagWithPrefix(tag: String): String = Logger.tagWithPrefix(tag)
    }
}
