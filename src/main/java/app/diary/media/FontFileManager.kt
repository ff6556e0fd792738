package app.diary.media

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import emmo.diary.app.network.ApiClient
import java.io.File
import java.io.IOException

/** Font files named by FontStyle.path, kept in the app's "fonts" folder and fetched from the font host. */
object FontFileManager {
    fun fileFor(context: Context, path: String): File = File(context.getExternalFilesDir("fonts"), path)

    /** The system font (empty path) needs no file. */
    fun isDownloaded(context: Context, path: String?): Boolean =
        path.isNullOrEmpty() || fileFor(context, path).isFile

    /** Fetches the font through the app's file service (ApiClient.downloadFile: <font base>/<path>) into [fileFor]. */
    suspend fun download(context: Context, path: String) {
        if (isDownloaded(context, path)) return
        val body = ApiClient.downloadFile(path)
        withContext(Dispatchers.IO) {
            val target = fileFor(context, path)
            target.parentFile?.mkdirs()
            val tmp = File(target.path + ".part")
            body.use { b -> tmp.outputStream().use { out -> b.byteStream().copyTo(out) } }
            if (!tmp.renameTo(target)) throw IOException("cannot save $target")
        }
    }
}
