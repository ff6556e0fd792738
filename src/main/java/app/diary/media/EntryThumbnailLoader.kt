/*
 * Loads one square thumbnail bitmap for a map entry whose key is the image source, using the
 * app-wide Coil image loader.
 */
package app.diary.media

import android.content.Context
import android.graphics.Bitmap
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.toBitmap
import image.request.ConfigKeys

internal class EntryThumbnailLoader(
    private val context: Context,
    private val entry: Map.Entry<String, List<CoverImageRecord>>,
    private val size: Int
) {
    /**
     * Suspends until Coil finishes the request and returns null when the result has no image, such
     * as after a failed load.
     */
    suspend fun load(): Bitmap? {
        val loader =
            SingletonImageLoader.get(context)
            val builder = ImageRequest.Builder(context)
            builder.data(entry.key)
            builder.size(size, size)
            ConfigKeys.applyTo(builder)
            val request = builder.build()
        val imageResult = loader.execute(request)
        val image = imageResult.image
        return image?.toBitmap()
    }
}
