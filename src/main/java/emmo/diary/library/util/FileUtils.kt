package emmo.diary.library.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {
    /** Copies [src] over [dest], making dest's folder when missing. */
    fun copyFile(src: File, dest: File) {
        src.copyTo(dest, overwrite = true)
    }

    /** Deletes everything inside [dir], keeping the folder itself. */
    fun deleteFilesInDirectory(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** The name a content uri shows (its display name), or the last path segment of any other uri. */
    fun getFileName(context: Context, uri: Uri): String {
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
            }
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: ""
    }

    /** Copies the content of [uri] to the file at [path]. */
    fun saveFileFromUri(context: Context, uri: Uri, path: String) {
        val dest = File(path)
        dest.parentFile?.mkdirs()
        context.contentResolver.openInputStream(uri)?.use { input ->
            dest.outputStream().use { input.copyTo(it) }
        }
    }
}
