package app.diary.media

import android.content.Context
import android.graphics.Bitmap
import app.util5.ImageUtils
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import emmo.diary.app.entity.db.Emj

/**
 * Loads the picture of an emmo.
 */
object EmmoRepository {
    /** The emmo's image as a software bitmap; throws when it cannot be loaded. */
    suspend fun fetchEmmo(context: Context, emj: Emj): Bitmap {
        val model = ImageUtils.resolveImageModel(context, emj.path ?: "", emj.remoteUrl ?: "", emj.type, emj.createDateValue)
        val request = ImageRequest.Builder(context).data(model).allowHardware(false).build()
        val result = SingletonImageLoader.get(context).execute(request)
        check(result is SuccessResult) { "emmo image not loaded" }
        return result.image.toBitmap()
    }
}
