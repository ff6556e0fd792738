/*
 * Returns a file for a sticker. That is the local file found by ResolveStickerTask when one
 * exists, otherwise a PNG written from its bitmap into a temporary file in the cache directory.
 */
package app.diary.media

import android.graphics.Bitmap
import emmo.diary.app.EmmoApplication
import emmo.diary.app.entity.db.Emj
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WarehouseImageExporter(
    private val application: EmmoApplication,
    private val emj: Emj
) {
    suspend fun export(): File {
        val resolveTask = ResolveStickerTask(application, emj)
        val resolvedSticker =
            withContext(Dispatchers.IO, resolveTask)
        val file = resolvedSticker.localFile
        if (file != null) return file
        val createTempFile =
            File.createTempFile(
                "warehouse_",
                ".png",
                application.cacheDir
            )
        try {
            FileOutputStream(createTempFile).use { fos ->
                val bitmap = resolvedSticker.bitmap
                val compressFormat = Bitmap.CompressFormat.PNG
                // check throws IllegalStateException when compress returns false, so a failed
                // write reaches the catch block, which deletes the partial temp file before
                // rethrowing.
                check(
                    value = bitmap
                        .compress(
                            compressFormat,
                            100,
                            fos
                        )
                )
            }
            return createTempFile
        } catch (exception: Exception) {
            createTempFile.delete()
            throw exception
        }
    }
}
