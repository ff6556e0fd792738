package app.holder

import android.util.Log
import app.AppLogListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's logger. A tag set in [explicitTag] (also reachable as [threadTag] and [localTag]) is used
 * for the next message logged on that thread, otherwise "EMMO". Messages with arguments are
 * formatted with String.format. Each line goes to the [listeners] (shared by every logger).
 */
class AppLogger(val kind: Int = 0) {
    @JvmField
    val explicitTag = ThreadLocal<String>()

    val threadTag: ThreadLocal<String> get() = explicitTag

    val localTag: ThreadLocal<String> get() = explicitTag

    val listeners: MutableList<AppLogListener> get() = LISTENERS

    private fun write(priority: Int, message: String?, args: Array<out Any?>) {
        val tag = explicitTag.get() ?: DEFAULT_TAG
        explicitTag.remove()
        val text = if (message == null) "null" else if (args.isEmpty()) message else message.format(*args)
        for (listener in LISTENERS) listener.log(priority, tag, text)
    }

    fun v(message: String?, vararg args: Any?) = write(Log.VERBOSE, message, args)

    fun verbose(message: String?, vararg args: Any?) = write(Log.VERBOSE, message, args)

    fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, message, args)

    fun D(message: String?, args: Array<out Any?>) = write(Log.DEBUG, message, args)

    fun log(message: String?, vararg args: Any?) = write(Log.DEBUG, message, args)

    fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, message, args)

    fun info(message: String?, vararg args: Any?) = write(Log.INFO, message, args)

    /** Logs [message] (a note shown to the user while debugging). */
    fun showToast(message: String?) = write(Log.INFO, message, emptyArray())

    fun warn(message: String?, vararg args: Any?) = write(Log.WARN, message, args)

    fun error(message: String?, vararg args: Any?) = write(Log.ERROR, message, args)

    fun logError(message: String?, vararg args: Any?) = write(Log.ERROR, message, args)

    fun logFormat(message: String?, vararg args: Any?) = write(Log.ERROR, message, args)

    companion object {
        private const val DEFAULT_TAG = "EMMO"

        private val LISTENERS = CopyOnWriteArrayList<AppLogListener>()

        @JvmField
        val logger = AppLogger()

        @JvmField
        val printer = logger

        @JvmField
        val instance = logger

        @JvmField
        val cache = logger

        @JvmField
        val forest = logger

        fun setTag(tag: String) = logger.explicitTag.set(tag)

        fun v(message: String?) = logger.v(message)

        fun d(message: String?) = logger.d(message)

        fun log(message: String?) = logger.log(message)

        fun e(message: String?) = logger.error(message)

        fun error(message: String?) = logger.error(message)
    }
}
