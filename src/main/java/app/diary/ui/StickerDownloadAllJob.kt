/*
 * Ensures each sticker of type 1 in a JSON array points to a non-empty local file, starting one
 * IO-dispatcher job per index and waiting for all of them with awaitAll. Each entry's path is
 * rewritten in place, either to a cached file or, on failure, to its remote URL. done is set true
 * whenever any path was rewritten, so the caller can tell the array changed.
 */
package app.diary.ui

import app.AppBootstrap
import app.diary.media.MediaDownloader
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.json.JSONArray

suspend fun CoroutineScope.downloadStickers(array: JSONArray, done: BooleanRef): Any {
    return (0 until array.length()).map { idx: Int ->
        async(Dispatchers.IO) {
            val sticker = array.getJSONObject(idx)
            // Entries are skipped when their type is not 1 (a missing type reads as -1), when they
            // have no remote_path, or when their current local file exists and is non-empty.
            if (sticker.optInt("type", -1) != 1) return@async
            val localPath = sticker.optString("path", "")
            val remoteUrl = sticker.optString("remote_path", "")
            if (remoteUrl.isEmpty()) return@async
            val existing = if (localPath.isNotEmpty()) File(localPath) else null
            if (existing != null && existing.exists() && existing.length() > 0L) return@async
            try {
                // The extension is the text after the last dot, or png when there is no dot,
                // limited to its last four characters. For example, ".../a.jpeg" gives jpeg.
                val extension = remoteUrl.substringAfterLast('.', "png").takeLast(4)
                // The name uses the first 8 bytes of the URL's MD5 as 16 lowercase hex characters,
                // so the same URL always maps to the same cache file.
                val base16 = MessageDigest.getInstance("MD5")
                    .digest(remoteUrl.toByteArray(Charsets.UTF_8))
                    .take(8)
                    .joinToString("") { "%02x".format(it) }
                val dir = File(AppBootstrap.application.cacheDir, "sticker")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, "sticker_" + base16 + "." + extension)
                // A file cached by an earlier run is reused without downloading.
                if (file.exists() && file.length() > 0L) {
                    sticker.put("path", file.absolutePath)
                    done.element = true
                    return@async
                }
                MediaDownloader(file, remoteUrl)(this)
                sticker.put("path", file.absolutePath)
                done.element = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // fall back to the remote path when the local copy can't be made
                sticker.put("path", remoteUrl)
                done.element = true
            }
        }
    }.awaitAll()
}
