/*
 * Appends one formatted failure record to the current sync error log while holding
 * SyncErrorLog.lock, so reads and rotation cannot interleave with it. The record holds the stage,
 * a one-line summary, app and device details, and the optional message and stack trace, each
 * capped in length. Before appending, a log that would pass 512 KiB is copied over the previous
 * log and then emptied, so at most two files are kept. Any exception is caught and only its class
 * name is logged, so a logging failure does not reach the caller.
 */
package app.sync

import android.os.Build
import app.AppBootstrap
import app.constants.Constants
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun writeSyncErrorLog(
    stage: String,
    cause: Throwable?,
    message: String?
) {
    try {
        synchronized(SyncErrorLog.lock) {
            val directory = File(AppBootstrap.application.filesDir, "sync_errors")
            check(directory.isDirectory || directory.mkdirs())
            val currentLog = File(directory, SyncErrorLog.CURRENT_FILE_NAME)
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US)
                .format(Date())
            val output = buildString {
                appendLine("=".repeat(72))
                appendLine("SYNC FAILURE | $timestamp")
                appendLine("=".repeat(72))
                appendLine("Stage   : $stage")
                // The summary is the first non-blank line of the exception message, then the first
                // non-blank line of message, then a fixed text. For example, a cause message of
                // "\nTimeout\nretry" gives "Timeout".
                val primarySummary = cause?.message
                    ?.lineSequence()
                    ?.firstOrNull(String::isNotBlank)
                    ?: message?.lineSequence()?.firstOrNull(String::isNotBlank)
                    ?: "No error message available"
                appendLine("Summary : ${primarySummary.take(300)}")
                appendLine("App     : 3.2.0 (57) / google")
                appendLine("System  : Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
                appendLine("Device  : ${Build.MANUFACTURER} ${Build.MODEL}")

                if (!message.isNullOrBlank()) {
                    appendLine()
                    appendLine("[Error details]")
                    // Details keep at most 65,536 characters, and the marker line tells readers of
                    // the shared report that the rest was dropped.
                    appendLine(message.take(65_536))
                    if (message.length > 65_536) {
                        appendLine("[message truncated at 65536 characters]")
                    }
                }

                if (cause != null) {
                    appendLine()
                    appendLine("[Exception stack trace]")
                    // printStackTrace writes through a PrintWriter into a StringWriter, which
                    // turns the full trace, including its causes, into a string that can be capped
                    // at 32,768 characters.
                    val trace = StringWriter().also { writer ->
                        PrintWriter(writer).also { traceWriter ->
                            cause.printStackTrace(traceWriter)
                            traceWriter.flush()
                        }
                    }.toString()
                    appendLine(trace.take(32_768))
                    if (trace.length > 32_768) {
                        appendLine("[stack trace truncated at 32768 characters]")
                    }
                }
                // The trailing blank line separates this record from the next one appended.
                appendLine()
            }.toByteArray(Charsets.UTF_8)

            // Rotate the current log into the previous one once it would exceed 512 KiB
            if (currentLog.length() + output.size > 512 * 1_024) {
                // Example: a 500 KiB log plus a 20 KiB record gives 532,480 bytes, which exceeds
                // 524,288. The old log therefore replaces the previous file, and the new record
                // starts the emptied current file.
                currentLog.copyTo(File(directory, SyncErrorLog.PREVIOUS_FILE_NAME), overwrite = true)
                currentLog.writeText("")
            }

            // Opening in append mode adds the record after the existing content, and on a new or
            // just-emptied file it becomes the first entry.
            FileOutputStream(currentLog, true).use { stream: FileOutputStream ->
                stream.write(output)
            }
        }
    } catch (e: Exception) {
        // Only the exception class name is logged, and the error is not rethrown.
        Constants.cache.log("SyncErrorLog write failed: ${e.javaClass.simpleName}")
    }
}

/** Records [cause] of [stage] in the sync error log, which the user can share from the sync screen. */
fun shareErrorLog(stage: String, cause: Throwable) = writeSyncErrorLog(stage, cause, null)
