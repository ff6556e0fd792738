/*
 * Copies a rendered image file into the shared image collection through MediaStore, then shows a
 * success or failure toast on the main thread. Any failure while inserting, copying or publishing
 * is caught by runCatching and reported only through the failure toast.
 */
package app.pal.ui

import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import emmo.diary.app.activity.pal.PalWorldShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun PalSaveImageTask(
    activity: PalWorldShareActivity,
    shareFile: File,
) {
    val saveResult = runCatching {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "pal_world_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // On Android 10 and later the entry goes under Pictures/EMMO and is marked pending,
            // which hides it from other apps until the copy finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/EMMO")
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        val uri = activity.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values,
        ) ?: error("Unable to create MediaStore entry")
        // A null stream from openOutputStream is raised as an error, so it counts as a failed
        // save.
        activity.contentResolver.openOutputStream(uri)?.use { output ->
            shareFile.inputStream().use { input ->
                input.copyTo(output)
            }
        } ?: error("Unable to open MediaStore output")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The values are cleared so the update only sets IS_PENDING to 0, which publishes the
            // finished image.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            activity.contentResolver.update(uri, values, null, null)
        }
    }
    val success = saveResult.isSuccess
    // The share handler runs this task on Dispatchers.IO, so the toast is switched to Main.
    withContext(Dispatchers.Main) {
        ShareResultToast(activity, success, null).invokeSuspend(Unit)
    }
}
