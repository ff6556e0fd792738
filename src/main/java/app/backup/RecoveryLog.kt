/*
 * Appends timestamped lines to its own log file and holds counters that callers such as
 * LegacyDatabaseMigration update directly. Write errors are never thrown; they only set failed.
 */
package app.backup

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class RecoveryLog(root: File) {
    /**
     * A random UUID keeps each instance's file separate under root.
     */
    val logFile: File = File(root, "recovery-${UUID.randomUUID()}.log")
    var startTime: Long? = null
    var endTime: Long? = null
    var addedCount: Long = 0L
    var skippedCount: Long = 0L
    var emojiCount: Long = 0L
    var sourceBytes: Long = 0L
    var targetBytes: Long = 0L
    var availableBytes: Long = 0L
    var failed: Boolean = false
    var diaryRecordCount: Long = 0L

    fun logError(stage: String, error: Throwable) {
        append(
            "$stage: ${error.javaClass.name}\n" +
                error.stackTrace.take(24).joinToString("\n")
        )
        error.cause?.let { cause ->
            if (cause !== error) {
                append("Caused by: ${cause.javaClass.name}")
            }
        }
    }

    fun writeError(error: Throwable) = logError("Legacy recovery failed", error)

    fun logDirectoryState(directory: File, label: String) {
        val data = File(directory, "data.mdb")
        append(
            "$label: directoryExists=${directory.isDirectory}, fileExists=${data.exists()}, " +
                "isFile=${data.isFile}, bytes=${data.length()}, eligible=${data.isFile && data.length() > 0}"
        )
    }

    fun append(message: String) {
        try {
            // Creates the parent directory on first use; when that fails, check throws and the
            // catch marks the log failed.
            check(logFile.getParentFile()!!.isDirectory || logFile.getParentFile()!!.mkdirs())
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US)
                .format(Date())
            logFile.appendText("[$timestamp] $message\n", Charsets.UTF_8)
        } catch (e: Exception) {
            // Any I/O or formatting error is swallowed here so that logging never interrupts
            // recovery.
            failed = true
        }
    }
}
