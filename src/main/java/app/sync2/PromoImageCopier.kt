/*
 * Copies the content at a Uri into a temporary cache file and returns the file only if it holds a
 * decodable image. The copy reads 8 KB chunks and checks for cancellation between reads. Any
 * failure, including cancellation, deletes the file before rethrowing.
 */
package app.sync2

import android.graphics.BitmapFactory
import android.net.Uri
import app.AppBootstrap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class PromoImageCopier(private val uri: Uri) {

    suspend fun copy(scope: CoroutineScope): File {
        val dest = File.createTempFile("promotion-", ".image", AppBootstrap.application.cacheDir)
        try {
            AppBootstrap.application.contentResolver.openInputStream(uri).use { input ->
                requireNotNull(input)
                dest.outputStream().use { out ->
                    val buffer = ByteArray(8192)
                    var total = 0L
                    while (true) {
                        scope.ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        total += read
                        // The cap is 20 × 1024 × 1024 = 20,971,520 bytes; going past it throws
                        // IllegalArgumentException mid-copy.
                        require(total <= 20L * 1024 * 1024)
                        out.write(buffer, 0, read)
                    }
                    require(total > 0)
                }
            }
            // Decoding bounds reads only the image header; a width or height of 0 or less rejects
            // the file.
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(dest.path, opts)
            require(opts.outWidth > 0 && opts.outHeight > 0)
            return dest
        } catch (e: Exception) {
            dest.delete()
            throw e
        }
    }
}
