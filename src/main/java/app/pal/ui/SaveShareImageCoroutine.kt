/*
 * Builds a coroutine body that writes the bitmap as a timestamp-named PNG under share_images in
 * the cache directory, then hands the file to onShareImageSaved on the main thread.
 */
package app.pal.ui

import android.graphics.Bitmap
import emmo.diary.app.activity.pal.PalWorldActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * 把分享图保存到缓存目录，再切回主线程处理结果（保存失败时为 null）。
 */
internal fun PalWorldActivity.saveShareImageTask(bitmap: Bitmap): suspend CoroutineScope.() -> Unit = {
    val file = runCatching {
        // Any failure while creating the folder or writing the file becomes a null file instead of
        // an exception. mkdirs does no harm when the folder already exists.
        val shareDir = File(cacheDir, "share_images")
        shareDir.mkdirs()
        val shareFile = File(shareDir, "pal_world_share_${System.currentTimeMillis()}.png")
        FileOutputStream(shareFile).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shareFile
    }.getOrNull()

    withContext(Dispatchers.Main) {
        onShareImageSaved(file)
    }
}
