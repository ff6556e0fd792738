/*
 * Builds a shareable text report from the retained sync error logs. While holding the shared lock,
 * it reads the previous log and then the current log from the sync_errors folder, skips any file
 * that is absent, and joins them oldest first. The report header is then written ahead of that
 * text in a new temp file under the cache directory. writeSyncErrorLog holds the same lock while
 * rotating and appending, so this read cannot interleave with either.
 */
package app.sync

import app.AppBootstrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object SyncErrorLog {
    internal const val CURRENT_FILE_NAME = "sync-error.log"
    internal const val PREVIOUS_FILE_NAME = "sync-error-previous.log"
    private const val SHARE_CACHE_DIR_NAME = "sync-error-shares"
    internal val lock = Any()

    suspend fun shareErrorLog(): File = withContext(Dispatchers.IO) {
        val combinedLog = synchronized(lock) {
            arrayOf(PREVIOUS_FILE_NAME, CURRENT_FILE_NAME)
                .mapNotNull { fileName ->
                    File(File(AppBootstrap.application.filesDir, "sync_errors"), fileName)
                        .takeIf(File::isFile)
                }
                .joinToString(separator = "\n") { file -> file.readText(Charsets.UTF_8) }
        }
        // Missing files and whitespace-only files both end here, so callers get an IOException
        // instead of an empty report.
        if (combinedLog.isBlank()) throw IOException("No sync error log available")

        val shareDirectory = File(AppBootstrap.application.cacheDir, SHARE_CACHE_DIR_NAME)
        // Throws IllegalStateException when the share folder neither exists nor can be created.
        check(shareDirectory.isDirectory || shareDirectory.mkdirs())
        // createTempFile adds a unique middle part, so each share produces a new file and leaves
        // earlier shares in place.
        File.createTempFile("EMMO-sync-error-", ".txt", shareDirectory).apply {
            val exportTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US).format(Date())
            writeText(
                "EMMO | Sync error report\n" +
                    "Shared at: $exportTime\n" +
                    "Order: oldest to newest. Latest failures are at the end.\n" +
                    "Includes retained failures from multiple sync attempts.\n" +
                    "Large responses and stack traces are marked when truncated.\n" +
                    "\n" +
                    combinedLog, Charsets.UTF_8)
        }
    }
}
