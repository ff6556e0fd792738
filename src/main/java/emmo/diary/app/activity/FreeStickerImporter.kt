/*
 * Turns a picked photo into a free sticker by compressing it, copying the result into the
 * attachment folder, and placing it on the editor's sticker layer on the main thread. It must run
 * in a coroutine because compression and the copy happen on the caller's dispatcher.
 */
package emmo.diary.app.activity

import android.content.res.Resources
import android.util.TypedValue
import emmo.diary.library.util.FileUtils
import emmo.diary.library.util.L
import emmo.diary.app.F
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import emmo.diary.app.view.soulplanet.SizeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FreeStickerImporter(
    private val photo: Photo,
    private val activity: DiaryEditActivity
) {
    suspend fun importSticker() {
        // Throws if the photo has no path; the output is limited to 600x600 at quality 80.
        val task = Compressor.compress(activity, File(photo.path!!)) {
            resolution(600, 600)
            quality(80)
        }.path
        L.d("压缩后的路径：$task")
        val compressedPhoto = File(task)
        // The timestamped name keeps each copy distinct and reuses the compressed file's
        // extension.
        val imagePath =
            F.attachFolder + File.separator + "free_sticker_" + System.currentTimeMillis() + "." + compressedPhoto.extension
        val compressedPhotoLocal = File(imagePath)
        FileUtils.copyFile(compressedPhoto, compressedPhotoLocal)

        withContext(Dispatchers.Main) {
            activity.stickerLayout.loadStickerFromUrl(
                compressedPhotoLocal.path,
                compressedPhotoLocal.path,
                0,
                null,
                0,
                SizeUtils.dp2px(activity, 100f),
                activity.mSvContent.scrollY + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    80f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                0, null, null, null, null, null, null
            )
        }
    }
}
