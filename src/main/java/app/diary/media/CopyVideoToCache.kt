/*
 * Copies the content behind a video Uri into a new, uniquely named cache file and returns it. It
 * reports progress through two refs: the cache ref is set before any bytes are written, and the
 * result ref is set only after the copy and the cache touch both succeed.
 */
package app.diary.media

import android.net.Uri
import android.webkit.MimeTypeMap
import app.AppBootstrap
import emmo.diary.app.R
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref

private class CopyVideoToCache(
    private val videoUri: Uri,
    private val cacheFileRef: Ref.ObjectRef<File?>,
    private val resultFileRef: Ref.ObjectRef<File?>,
) {
    suspend fun copy(): File {
        // A null or unrecognised MIME type falls back to the mp4 extension.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(AppBootstrap.getApplication().contentResolver.getType(videoUri)) ?: "mp4"
        val cacheFile = File(AppBootstrap.getCacheDir(), "video_${UUID.randomUUID()}.$extension").also { cacheFileRef.element = it }
        // A null stream from the resolver becomes the cannot-play error, and by then the cache ref
        // already points at the file.
        AppBootstrap.getApplication().contentResolver.openInputStream(videoUri)
            ?.use { input -> cacheFile.outputStream().use { output -> input.copyTo(output) } }
            ?: throw ResourceMessageException(R.string.diary_cannot_play_video)
        FileCacheUtils.touchCacheEntry(cacheFile.path, true)
        resultFileRef.element = cacheFile
        return cacheFile
    }
}
