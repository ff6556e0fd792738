/*
 * Measures and empties the internal and external cache folders, and formats the total size for
 * display.
 */
package emmo.diary.app.util

import android.content.Context
import java.io.File
import java.util.Locale

/** Size and clearing of the app's caches (internal and external cache folders). */
object DataCleanManager {

    fun getTotalCacheSize(context: Context): String =
        formatSize(cacheDirs(context).sumOf { folderSize(it) })

    fun clearAllCache(context: Context) {
        // Only the folders' contents are deleted, so the cache folders themselves stay in place.
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    /**
     * The external cache folder is null when external storage isn't available, and it is then
     * skipped.
     */
    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    /**
     * An unreadable folder (listFiles gives null) counts as 0 bytes.
     */
    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0L else file.length()

    /**
     * Anything under 1024 bytes shows as "0K". For example, 1536 bytes gives "1.50KB", and 3145728
     * bytes gives 3072 KB, which shows as "3.00MB".
     */
    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        return when {
            kb < 1 -> "0K"
            kb < 1024 -> String.format(Locale.US, "%.2fKB", kb)
            kb < 1024 * 1024 -> String.format(Locale.US, "%.2fMB", kb / 1024)
            else -> String.format(Locale.US, "%.2fGB", kb / 1024 / 1024)
        }
    }
}
