package emmo.diary.app.view.easyphotos

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import emmo.diary.app.view.easyphotos.callback.SelectCallback
import emmo.diary.app.view.easyphotos.engine.ImageEngine
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import emmo.diary.app.view.galretec.ui.EasyPhotosActivity
import emmo.diary.app.view.galretec.ui.SystemPhotoPickerActivity
import java.util.concurrent.atomic.AtomicInteger

/** Opens the album ([EasyPhotosActivity]) and hands its picks back. */
class EasyPhotos private constructor(private val activity: ComponentActivity) {

    private var count = 1
    private var filter: String? = null
    private var camera = false
    var fileProviderAuthority: String? = null
        private set

    fun setFileProviderAuthority(authority: String): EasyPhotos = apply {
        fileProviderAuthority = authority
        emmo.diary.app.view.easyphotos.setting.AlbumConfig.fileProviderAuthority = authority
    }

    fun setCount(count: Int): EasyPhotos = apply { this.count = count }

    /** "video" shows only videos. */
    fun filter(type: String): EasyPhotos = apply { filter = type }

    /** The album is the system photo picker (SystemPhotoPickerActivity answers under the same keys); the camera is EasyPhotosActivity. */
    private fun intent() = if (!camera) Intent(activity, SystemPhotoPickerActivity::class.java)
        .putExtra(SystemPhotoPickerActivity.EXTRA_COUNT, count)
        .putExtra(SystemPhotoPickerActivity.EXTRA_VIDEO_ONLY, filter == "video")
    else Intent(activity, EasyPhotosActivity::class.java)
        .putExtra("keyOfEasyPhotosCount", count)
        .putExtra("keyOfEasyPhotosFilter", filter)
        .putExtra("keyOfEasyPhotosCamera", camera)

    /** The picks come back in the activity's onActivityResult under [RESULT_PHOTOS]. */
    fun start(requestCode: Int) {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent(), requestCode)
    }

    fun start(callback: SelectCallback) {
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "easy_photos_" + nextKey.incrementAndGet(), ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                @Suppress("DEPRECATION")
                val photos = data.getParcelableArrayListExtra<Photo>(RESULT_PHOTOS)
                callback.onResult(photos, data.getBooleanExtra(RESULT_SELECTED_ORIGINAL, false))
            } else {
                callback.onCancel()
            }
        }
        launcher.launch(intent())
    }

    companion object {
        const val RESULT_PHOTOS = "keyOfEasyPhotosResult"
        const val RESULT_SELECTED_ORIGINAL = "keyOfEasyPhotosResultSelectedOriginal"
        private val nextKey = AtomicInteger()

        /** The album; the camera entry and width flags are the album's own concern. */
        @JvmStatic
        fun createAlbum(activity: ComponentActivity, isShowCamera: Boolean, useWidth: Boolean, engine: ImageEngine?): EasyPhotos =
            EasyPhotos(activity)

        /** The camera: one photo is taken and comes back under [RESULT_PHOTOS], as from the album. */
        @JvmStatic
        fun createCamera(activity: ComponentActivity, useWidth: Boolean): EasyPhotos =
            EasyPhotos(activity).apply { camera = true }
    }
}
