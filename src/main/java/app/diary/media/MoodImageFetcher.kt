/*
 * Turns a mood entry into an http(s) image URL. When the type is not 0, it reuses an http URL from
 * remoteUrl or path, or else uploads the non-empty local file at path. When the type is 0, it
 * decodes the theme picture for the path's theme id and the current month, writes it to a
 * temporary PNG in the cache dir, and uploads that file. Failures surface as exceptions from
 * require, check or requireNotNull.
 */
package app.diary.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.AppBootstrap
import emmo.diary.app.entity.db.Emj
import java.io.File
import java.util.Calendar

class MoodImageFetcher(private val entity: Emj) {

    suspend fun fetch(): String {
        if (entity.type != 0) {
            entity.remoteUrl?.takeIf { it.isHttpUrl() }?.let { return it }
            entity.path?.takeIf { it.isHttpUrl() }?.let { return it }
        }

        var temp: File? = null
        return try {
            val source = if (entity.type != 0) {
                File(entity.path.orEmpty()).also { require(it.isFile && it.length() > 0) }
            } else {
                val application = AppBootstrap.getApplication()
                // A path that is not a number falls back to theme 0. Calendar.MONTH is zero-based,
                // so March gives 2.
                val themeId = entity.path?.toIntOrNull() ?: 0
                val month = Calendar.getInstance()[Calendar.MONTH]
                val resource = DiaryUtils.getThemeResourceId(application, themeId, month)
                val bitmap = requireNotNull(BitmapFactory.decodeResource(application.resources, resource))
                try {
                    temp = File.createTempFile("plant-mood-", ".png", application.cacheDir)
                    temp.outputStream().use { stream ->
                        check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream))
                    }
                    temp
                } finally {
                    bitmap.recycle()
                }
            }
            val upload = CosUploader.upload2(source.absolutePath)
            val url = upload.url
            check(upload.success && url?.isHttpUrl() == true)
            url
        } finally {
            // The temp file is deleted whether the upload succeeds or throws.
            temp?.delete()
        }
    }

    private companion object {
        fun String.isHttpUrl(): Boolean = startsWith("https://") || startsWith("http://")
    }
}
