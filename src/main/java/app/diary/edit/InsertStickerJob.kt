/*
 * Copies a picked image into the sticker directory and places it as a free sticker in the diary
 * view. On the IO dispatcher it uses the picked file directly when its path names an existing
 * file. Otherwise it streams the content URI into a temporary cache file. It then runs the file
 * through FileLoader and copies the result under a random UUID name. Back on the calling context
 * it adds the sticker near the current scroll position. pendingRequestCode is raised once and
 * lowered once on every exit path, and the copied file is deleted when insertion fails or an error
 * occurs.
 */
package app.diary.edit

import android.util.TypedValue
import android.webkit.MimeTypeMap
import app.AppBootstrap
import app.binding.DiaryEditBinding
import app.diary.media.DiaryUtils
import app.diary.media.MediaType2
import app.sync2.SwitchFunction
import app.util2.AppUtils
import emmo.diary.app.activity.diary.DiaryEditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.MediaItem
import storage.FileLoader
import app.util.ArrayUtils
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import emmo.diary.app.R

suspend fun DiaryEditActivity.insertStickerJob(info: MediaItem) {
    val binding = bindingHolder.binding as DiaryEditBinding
    // Returns before touching pendingRequestCode when the view will not accept another free
    // sticker, so there is no counter change to undo.
    if (!binding.diaryView.canAddType(MediaType2.FREE_STICKER)) return
    pendingRequestCode++
    var fileToMove: File? = null
    try {
        fileToMove = withContext(Dispatchers.IO) {
            val pathStr = info.path ?: ""
            val f = File(pathStr)
            val localFile = if (f.isFile) f else null
            val ext = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(contentResolver.getType(info.uri)) ?: "jpg"
            val cachedFile = localFile ?: File.createTempFile("sticker_import_", ".$ext", cacheDir)
            try {
                if (localFile == null) {
                    contentResolver.openInputStream(info.uri)?.use { input ->
                        cachedFile.outputStream().use { output -> input.copyTo(output) }
                    } ?: throw IOException("Cannot read selected image")
                }
                val decodedFile = FileLoader.loadFile(this@insertStickerJob, cachedFile, SwitchFunction(28))
                val targetDir = AppBootstrap.stickerDir
                val targetFile = File(
                    targetDir,
                    "free_sticker_${UUID.randomUUID()}.${decodedFile.extension}"
                )
                DiaryUtils.copyFile(decodedFile, targetFile)
                targetFile
            } finally {
                // Only the temporary copy is removed; a picked local file is left untouched
                if (localFile == null) cachedFile.delete()
            }
        }
        // Passes 100dp and the scroll offset plus 80dp, both converted to pixels. At a density of
        // 2.0 with scrollY 500, these are 200 and 660.
        val inserted = (bindingHolder.binding as DiaryEditBinding).diaryView.addSticker(
            AppBootstrap.instance.resources.displayMetrics.run {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, this)
            }.toInt(),
            fileToMove.path,
            (bindingHolder.binding as DiaryEditBinding).contentScroll.scrollY +
                AppBootstrap.instance.resources.displayMetrics.run {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, this)
                }.toInt(),
            true
        )
        pendingRequestCode--
        if (!inserted) fileToMove.delete()
    } catch (e: CancellationException) {
        pendingRequestCode--
        fileToMove?.delete()
        throw e
    } catch (e: Exception) {
        ArrayUtils.showToast(this, AppUtils.getFormattedString(R.string.insert_sticker_failed))
        pendingRequestCode--
        fileToMove?.delete()
    } catch (e: Throwable) {
        pendingRequestCode--
        fileToMove?.delete()
        throw e
    }
}
