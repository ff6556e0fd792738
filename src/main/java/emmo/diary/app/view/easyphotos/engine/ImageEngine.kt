package emmo.diary.app.view.easyphotos.engine

import android.content.Context
import android.widget.ImageView

/** Loads the album's pictures into image views. */
interface ImageEngine {
    fun loadPhoto(context: Context, model: Any?, imageView: ImageView)
}
