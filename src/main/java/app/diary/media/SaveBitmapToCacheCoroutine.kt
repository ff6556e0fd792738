/*
 * Writes a bitmap as a PNG into a uniquely named temp file under the app cache and returns it; a
 * failed write deletes the partial file and rethrows.
 */
package app.diary.media

import android.content.Context
import android.graphics.Bitmap
import java.io.File

/**
 * 保存图片至缓存目录.
 * @return file
 */
internal suspend fun saveBitmapToCache(context: Context, bitmap: Bitmap): File {
    val directory = File(context.cacheDir, "pal-letter-shares").also(File::mkdirs)
    val imageFile = File.createTempFile("letter-", ".png", directory)

    try {
        imageFile.outputStream().use { outputStream ->
            check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream))
        }
    } catch (t: Throwable) {
        imageFile.delete()

        throw t
    }

    return imageFile
}
