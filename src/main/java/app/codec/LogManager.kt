package app.codec

import android.os.Build
import app.content.NotebookEntry
import app.media.util.WorkManagerBase
import java.util.Collections
import java.util.IdentityHashMap

/** Log of one notebook build: what was laid out so far, for the report a failed build offers. */
class LogManager {
    private var tracked = 0
    private var lastEntry: String? = null

    /** Records [entry] as the latest one laid out (its position and sizes, never its text). */
    internal fun trackEntry(entry: NotebookEntry) {
        tracked++
        lastEntry = "index=${entry.index} date=${entry.date} height=${entry.height} textHeight=${entry.textHeight} breaks=${entry.breaks.size}"
    }

    /** The build's state: [progress] of [count] steps, entries laid out, the last one and the device. */
    fun describe(progress: Int, count: Int): String =
        "Notebook build failed at $progress/$count\n" +
            "Entries laid out: $tracked\n" +
            "Last entry: ${lastEntry ?: "none"}\n" +
            "Device: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

    /** [describe] followed by the stack trace of [exception]. */
    fun buildFailureReport(progress: Int, count: Int, exception: Exception): String =
        describe(progress, count) + "\n\n" + buildString {
            WorkManagerBase.appendThrowable(Collections.newSetFromMap(IdentityHashMap()), this, exception, "Exception: ", 0)
        }
}
