/*
 * Fetches the bitmap for emj and publishes it as a PNG in Pictures/EMMO through MediaStore,
 * returning the new content Uri. On Android Q and later the row is inserted as pending with a
 * relative path and cleared after writing. Older versions point the row's DATA column at a file in
 * the public Pictures directory. Any failure after the insert removes the row and the file, then
 * rethrows.
 */
package app.diary.media

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import emmo.diary.app.EmmoApplication
import emmo.diary.app.entity.db.Emj
import java.io.File
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * 保存图像至相册/图库.
 */
internal suspend fun saveBitmapToGallery(context: EmmoApplication, emj: Emj): Uri {
    val bitmap = EmmoRepository.fetchEmmo(context, emj)
    val contentResolver = context.contentResolver
    val imageFileName = "EMMO_${System.currentTimeMillis()}.png"
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }

    val legacyImageFile: File?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/EMMO")
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        legacyImageFile = null
    } else {
        @Suppress("DEPRECATION")
        val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EMMO")

        // Throws IllegalStateException when the folder neither exists nor can be created.
        check(directory.isDirectory || directory.mkdirs())

        legacyImageFile = File(directory, imageFileName)
        @Suppress("DEPRECATION")
        values.put(MediaStore.Images.Media.DATA, legacyImageFile.absolutePath)
    }

    val imageUri = checkNotNull(contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
    try {
        checkNotNull(contentResolver.openOutputStream(imageUri)).use { outputStream ->
            check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream))
        }

        // If the coroutine was cancelled, this stops before the row is made visible, and the
        // CancellationException goes through the cleanup below.
        currentCoroutineContext().ensureActive()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            check(contentResolver.update(imageUri, ContentValues().apply {
                put(MediaStore.Images.Media.IS_PENDING, 0)
            }, /* where = */ null, /* selectionArgs = */ null) > 0)
        }
    } catch (e: Exception) {
        // Delete errors are swallowed so that the original exception is the one rethrown.
        runCatching {
            contentResolver.delete(imageUri, null, null)
        }
        legacyImageFile?.delete()
        throw e
    }

    return imageUri
}
