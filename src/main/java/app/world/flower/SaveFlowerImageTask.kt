/*
 * Copies a temporary PNG into the shared image collection and reports the outcome to the activity
 * on the main thread. runCatching captures every file and MediaStore failure, so the caller only
 * ever sees a Boolean.
 */
package app.world.flower

import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import emmo.diary.app.activity.world.WorldFlowerShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun WorldFlowerShareActivity.saveFlowerImage(tempFile: File) {
    val result = runCatching {
        val values = ContentValues().apply {
            // The millisecond timestamp gives each save its own file name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "flower_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // From Android 10 onward, the image is placed under Pictures/EMMO and marked pending.
            // Older versions get only a name and a MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/EMMO")
                // Hidden from other apps until the copy has finished
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        // A null URI or a null output stream is turned into an exception, so it counts as a
        // failure.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IllegalStateException("Unable to create MediaStore entry")
        contentResolver.openOutputStream(uri)?.use { output ->
            tempFile.inputStream().use { input ->
                input.copyTo(output)
            }
        } ?: throw IllegalStateException("Unable to open MediaStore output")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.update(
                uri,
                ContentValues().apply {
                    // Clearing the pending flag publishes the finished image.
                    put(MediaStore.Images.Media.IS_PENDING, 0)
                },
                null,
                null
            )
        }
    }
    val success = result.isSuccess
    withContext(Dispatchers.Main) {
        onFlowerImageSaved(success)
    }
}
