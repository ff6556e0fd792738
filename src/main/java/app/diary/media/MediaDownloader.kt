/*
 * Downloads a URL into the destination file and returns that file. Work is serialised per path
 * through a mutex from a shared pool. Bytes stream into a temporary file in the same directory,
 * are checked and synced, and then the file is renamed into place. The connection is always
 * disconnected and the temporary file deleted afterwards.
 */
package app.diary.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.coroutineContext

private const val CONNECT_TIMEOUT_MS = 15_000
private const val READ_TIMEOUT_MS = 30_000
private const val BUFFER_SIZE = 8192

class MediaDownloader(private val destination: File, private val url: String) : suspend (CoroutineScope) -> File {

    override suspend fun invoke(scope: CoroutineScope): File {
        val locks = BufferPool.pool
        // Downloads of the same path share one lock, picked by the path's hash.
        val mutex = locks[(destination.absolutePath.hashCode() and Int.MAX_VALUE) % locks.size]
        return mutex.withLock {
            // An existing non-empty file is returned without any network access.
            if (destination.isFile && destination.length() > 0L) {
                return@withLock destination
            }
            val directory = requireNotNull(destination.parentFile)
            // The second check accepts a directory created elsewhere between the first check and
            // mkdirs.
            if (!directory.isDirectory && !directory.mkdirs() && !directory.isDirectory) {
                throw IOException("Cannot create media directory")
            }

            val connection = URL(url).openConnection().apply {
                connectTimeout = CONNECT_TIMEOUT_MS
                readTimeout = READ_TIMEOUT_MS
                // Requesting no compression keeps Content-Length comparable with the bytes read.
                setRequestProperty("Accept-Encoding", "identity")
            }
            val temporary = File.createTempFile(".media-", ".part", directory)
            try {
                if (connection is HttpURLConnection && connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("Unexpected media response: ${connection.responseCode}")
                }
                val expectedLength = connection.getHeaderField("Content-Length")?.toLongOrNull()
                val context = coroutineContext
                val bytesCopied = connection.getInputStream().use { input ->
                    temporary.outputStream().use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        var copied = 0L
                        while (true) {
                            context.ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            copied += read
                        }
                        // Syncing before the rename puts the data on disk before the file becomes
                        // visible.
                        output.fd.sync()
                        copied
                    }
                }
                context.ensureActive()
                // Zero bytes always fails. A header of 1000 with 900 bytes copied also fails,
                // while a missing header skips the length check.
                if (bytesCopied == 0L || expectedLength != null && expectedLength >= 0L && expectedLength != bytesCopied) {
                    throw IOException("Incomplete media download")
                }
                if (!temporary.renameTo(destination)) {
                    throw IOException("Cannot publish media download")
                }
                destination
            } finally {
                if (connection is HttpURLConnection) {
                    connection.disconnect()
                }
                temporary.delete()
            }
        }
    }
}
