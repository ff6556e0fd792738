package app.galretec.callbacks

import androidx.activity.result.ActivityResultCallback
import android.net.Uri
import emmo.diary.app.view.galretec.ui.SystemPhotoPickerActivity

class PhotoPickerCallback(
    private val activity: SystemPhotoPickerActivity,
    private val mode: Int
) : ActivityResultCallback<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        // Mode 0 casts the result to a single nullable Uri and wraps it with listOfNotNull; every other
        // mode casts it to a List<Uri>.
        when (mode) {
            0 -> {
                val uri = result as Uri?
                activity.onPickedUris(listOfNotNull(uri))
            }
            else -> activity.onPickedUris(result as List<Uri>)
        }
    }
}
