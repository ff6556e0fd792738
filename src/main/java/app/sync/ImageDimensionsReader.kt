/*
 * Loads an image through Glide as a bitmap and writes its pixel width and height into the given
 * JSON object, which is also returned.
 */
package app.sync

import app.AppBootstrap
import com.bumptech.glide.Glide
import org.json.JSONObject

internal suspend fun readImageDimensions(imageUrl: String, image: JSONObject): JSONObject {
    val target = Glide.with(AppBootstrap.application).asBitmap().load(imageUrl).submit()
    try {
        val bitmap = target.get()
        return image.put("bitmap_width", bitmap.width)
            .put("bitmap_height", bitmap.height)
    } finally {
        // Clearing the target in finally releases the Glide request even when get() throws.
        Glide.with(AppBootstrap.application).clear(target)
    }
}
