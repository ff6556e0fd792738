package emmo.diary.app.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import emmo.diary.app.view.easyphotos.engine.ImageEngine
import java.io.File

/**
 * Loads pictures into image views through Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    /** Loads [model] (a Uri, a path, a resource id or a File) into [imageView]. */
    override fun loadPhoto(context: Context, model: Any?, imageView: ImageView) {
        Glide.with(context).load(model).into(imageView)
    }

    /** Loads a local picture file into [imageView]. */
    fun loadPhoto2(context: Context, file: File, imageView: ImageView) {
        Glide.with(context).load(file).into(imageView)
    }

    companion object {
        private val engine by lazy { GlideEngine() }

        @JvmStatic
        fun getInstance(): GlideEngine = engine
    }
}
