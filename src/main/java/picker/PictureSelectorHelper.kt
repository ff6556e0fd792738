package picker

import android.net.Uri
import androidx.activity.ComponentActivity
import app.media.MediaItem
import app.util2.AppUtils2
import emmo.diary.app.view.easyphotos.EasyPhotos
import emmo.diary.app.view.easyphotos.callback.SelectCallback
import emmo.diary.app.view.easyphotos.engine.ImageEngine
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import emmo.diary.app.view.easyphotos.setting.AlbumConfig
import java.io.File

/** Picks pictures from the album and hands them on as [MediaItem]s. */
class PictureSelectorHelper private constructor(
    private val activity: ComponentActivity,
    private val showCamera: Boolean,
    private val engine: ImageEngine?,
) {
    /** Opens the album; the picks go to [callback].update, a cancel to [callback].reset. */
    fun forResult(callback: AppUtils2) {
        // Selection mode 1 picks a single picture; otherwise up to 9 (a count chosen here).
        val count = if (AlbumConfig.mode == 1) 1 else 9
        EasyPhotos.createAlbum(activity, showCamera, false, engine).setCount(count).start(object : SelectCallback() {
            override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                callback.update(ArrayList<Any?>(photos.orEmpty().map(::toMediaItem)), isOriginal)
            }

            override fun onCancel() = callback.reset()
        })
    }

    private fun toMediaItem(photo: Photo): MediaItem {
        val path = photo.path.orEmpty()
        return MediaItem(File(path).name, photo.uri, path, File(path).lastModified(), 0, 0, 0, photo.size, 0L, photo.type)
    }

    companion object {
        @JvmStatic
        fun open(activity: ComponentActivity, showCamera: Boolean, engine: ImageEngine?) =
            PictureSelectorHelper(activity, showCamera, engine)
    }
}
