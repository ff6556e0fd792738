package app.galretec.callbacks

import P5.l_2
import android.net.Uri
import emmo.diary.app.view.galretec.ui.SystemPhotoPickerActivity
import app.activityresult.b_2

class PhotoPickerCallback(
    private val activity: SystemPhotoPickerActivity,
    private val mode: Int
) : b_2 {

    @Suppress("UNCHECKED_CAST")
    override fun f(result: Any?) {
        // Mode 0 casts the result to a single nullable Uri and wraps it with l_2.e0; every other
        // mode casts it to a List<Uri>.
        when (mode) {
            0 -> {
                val uri = result as Uri?
                activity.onPickedUris(l_2.e0(uri))
            }
            else -> activity.onPickedUris(result as List<Uri>)
        }
    }
}
