/*
 * Downloads a URL to a file on the IO dispatcher, using DownloadUtils.client.
 */
package editor

import emmo.diary.app.util.DownloadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.IOException

object Downloads {
    /** Fetches [url] into [target] through a temporary file, so a failed fetch leaves no partial target. */
    suspend fun downloadTo(target: File, url: String) = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).build()
        DownloadUtils.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Unexpected code $response")
            val part = File(target.parentFile, target.name + ".part")
            part.outputStream().use { out -> response.body.byteStream().use { it.copyTo(out) } }
            // The rename runs only after the whole body is copied; if it fails, the .part file
            // stays beside the target.
            if (!part.renameTo(target)) throw IOException("Cannot write $target")
        }
    }
}
