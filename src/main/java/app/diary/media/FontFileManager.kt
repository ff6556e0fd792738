package app.diary.media

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** Font files named by FontStyle.path, kept in the app's "fonts" folder and fetched from the API host. */
object FontFileManager {
    fun fileFor(context: Context, path: String): File = File(context.getExternalFilesDir("fonts"), path)

    /** The system font (empty path) needs no file. */
    fun isDownloaded(context: Context, path: String?): Boolean =
        path.isNullOrEmpty() || fileFor(context, path).isFile

    suspend fun download(context: Context, path: String) {
        if (isDownloaded(context, path)) return
        withContext(Dispatchers.IO) {
            val target = fileFor(context, path)
            // Same host setting as the API client (string 2131952533).
            val url = context.getString(2131952533).toHttpUrl().resolve(path) ?: throw IOException("bad font path $path")
            val client = OkHttpClient()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("font download failed: ${response.code}")
                target.parentFile?.mkdirs()
                val tmp = File(target.path + ".part")
                tmp.outputStream().use { out -> response.body.byteStream().copyTo(out) }
                if (!tmp.renameTo(target)) throw IOException("cannot save $target")
            }
        }
    }
}
