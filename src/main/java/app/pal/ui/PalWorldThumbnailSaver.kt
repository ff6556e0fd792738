/*
 * Scales the bitmap to a square JPEG of at most 1080 pixels a side, writes it to a fixed cache
 * file that each save overwrites, and returns the uploader's result for that path.
 */
package app.pal.ui

import android.graphics.Bitmap
import app.diary.media.CosUploader
import emmo.diary.app.activity.pal.PalWorldActivity
import java.io.File

internal class PalWorldThumbnailSaver(
    private val bitmap: Bitmap,
    private val activity: PalWorldActivity
) {
    suspend fun save(): Any? {
        // The side is the smaller dimension capped at 1080: for example, 1920×1440 becomes
        // 1080×1080, and 800×600 becomes 600×600.
        val max = Math.min(1080, Math.min(this@PalWorldThumbnailSaver.bitmap.width, this@PalWorldThumbnailSaver.bitmap.height))
        val b = if (this@PalWorldThumbnailSaver.bitmap.width != max || this@PalWorldThumbnailSaver.bitmap.height != max) {
            Bitmap.createScaledBitmap(this@PalWorldThumbnailSaver.bitmap, max, max, true)
        } else {
            this@PalWorldThumbnailSaver.bitmap
        }
        val file = File(activity.cacheDir, "pal_world_thumbnail.jpg")
        file.outputStream().use { out ->
            b.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        return CosUploader.uploadWithRandomKey(file.absolutePath)
    }
}
