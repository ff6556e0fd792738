/*
 * Returns a video file under 20 MB. Inputs up to 10 MB pass through unchanged. Larger ones reuse a
 * cached compressed copy or are transcoded, first at a 720 short edge with a 3,000,000 cap, then
 * at 480 with 1,500,000. Everything after the size check holds one shared lock, so callers encode
 * one at a time, and later callers find the cached result.
 */
package app.diary.media

import app.AppBootstrap
import emmo.diary.app.R
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException

private class VideoCompressor(
    private val inputFile: File,
) {
    suspend fun compress(): File {
        val duration = FileCacheUtils.touchCacheEntry(inputFile.path, true)
        // Files up to 10 MB are used as they are
        if (inputFile.length() <= 10485760L) return inputFile
        return FileCacheUtils.encodingBlazingGate.withLock {
            // The hex SHA-256 of path, length and modification time names the cached result, so a
            // changed file gets a new name.
            val key = MessageDigest.getInstance("SHA-256")
                .digest("short-side-v1:${inputFile.absolutePath}:${inputFile.length()}:${inputFile.lastModified()}".toByteArray())
                .joinToString("") { "%02x".format(it) }
            val compressedFile = File(AppBootstrap.getCacheDir(), "compressed_$key.mp4")

            // A cached result counts only if it is non-empty and below 20 MB
            fun isValidCompressed(): Boolean = compressedFile.exists() &&
                runCatching {
                    FileCacheUtils.touchCacheEntry(compressedFile.path, true)
                    compressedFile.length().let { it in 1L until 20971520L }
                }.getOrDefault(false)

            if (isValidCompressed()) {
                return@withLock compressedFile
            }

            for (compressionLevel in 0..1) {
                val encodingFile = File(AppBootstrap.getCacheDir(), "encoding_${UUID.randomUUID()}.mp4")
                try {
                    // The Long division runs before the 0.8 factor. A duration of 60000 gives
                    // 2796202, then 2236961, which level 0 keeps and level 1 caps to 1500000.
                    val targetBitrate = (167772160000L / duration * 0.8)
                        .toInt()
                        .coerceAtMost(if (compressionLevel == 0) 3000000 else 1500000)
                    FileCacheUtils.transcode(
                        input = inputFile,
                        output = encodingFile,
                        bitrate = targetBitrate,
                        shortEdge = if (compressionLevel == 0) 720 else 480,
                    )
                    FileCacheUtils.touchCacheEntry(encodingFile.path, true)
                    // An output that is empty or at least 20 MB is deleted, and the next level is
                    // tried.
                    if (encodingFile.length().let { it in 1L until 20971520L }) {
                        if (!encodingFile.renameTo(compressedFile)) throw ResourceMessageException(R.string.diary_video_too_large)
                        return@withLock compressedFile
                    }
                    encodingFile.delete()
                } catch (cause: CancellationException) {
                    encodingFile.delete()
                    throw cause
                } catch (_: Exception) {
                    encodingFile.delete()
                    if (compressionLevel == 1) throw ResourceMessageException(R.string.diary_video_too_large)
                } catch (cause: Throwable) {
                    encodingFile.delete()
                    throw cause
                }
            }
            throw ResourceMessageException(R.string.diary_video_too_large)
        }
    }
}
