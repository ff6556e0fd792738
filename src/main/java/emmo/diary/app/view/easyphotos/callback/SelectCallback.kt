package emmo.diary.app.view.easyphotos.callback

import emmo.diary.app.view.easyphotos.models.album.entity.Photo

/** Hears the album's result: the picked photos, or a cancel. */
abstract class SelectCallback {
    abstract fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean)
    abstract fun onCancel()
}
