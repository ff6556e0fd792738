package emmo.diary.app.view.easyphotos.engine

import android.content.Context
import android.widget.ImageView

/** Loads the album's pictures into image views. */
interface ImageEngine {
    fun loadPhoto(context: Context, model: Any?, imageView: ImageView)

    /** Loads an animated picture; engines that do not animate show it like a photo. */
    fun loadGif(context: Context, model: Any?, imageView: ImageView) = loadPhoto(context, model, imageView)
}
