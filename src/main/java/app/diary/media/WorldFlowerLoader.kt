/*
 * Loads the three drawables of a planted flower concurrently in the given scope. It tints the
 * flower with its style color and hands all three drawables to a WorldFlowerView. The result
 * reports whether every part loaded. loadDrawable fetches one image URL through Coil's shared
 * loader.
 */
package app.diary.media

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.net.result.PlantedFlower
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import emmo.diary.app.view.WorldFlowerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class WorldFlowerLoader(
    private val flowerInfo: PlantedFlower,
    private val view: WorldFlowerView,
    private val context: Context
) {
    suspend fun load(scope: CoroutineScope): Boolean {
        val flowerDeferred = scope.async {
            PrimaryMoodLoader(flowerInfo, context).load()
        }
        val stemDeferred = scope.async {
            SecondaryMoodLoader(flowerInfo, context).load()
        }
        val moodDeferred = scope.async {
            DirectMoodLoader(flowerInfo, context).load()
        }

        // Awaiting in this order still lets all three loads run together; if any load throws, its
        // await rethrows here.
        val flower = flowerDeferred.await() as Drawable?
        // Apply color tint from style if available.
        flowerInfo.style.color?.let { colorStr ->
            val parsedColor = runCatching { Color.parseColor(colorStr) }.getOrNull()
            // An unparsable color string throws inside runCatching and leaves the flower untinted.
            if (parsedColor != null) flower?.setTint(parsedColor)
        }
        val stem = stemDeferred.await() as Drawable?
        val mood = moodDeferred.await() as Drawable?

        view.setFlower(flower)
        view.setStem(stem)
        view.setMood(mood)
        // Returns false if any part failed, even though the parts that did load were already set
        // on the view.
        return flower != null && stem != null && mood != null
    }

    companion object {
        @JvmStatic
        suspend fun loadDrawable(context: Context, url: String?): Drawable? {
            url ?: return null
            val imageLoader = SingletonImageLoader.get(context)
            val result = imageLoader.execute(
                ImageRequest.Builder(context)
                    .data(url)
                    .build()
            )
            // mutate() gives this drawable its own state, so a later setTint does not change other
            // drawables from the same source.
            return result.image?.let {
                it.asDrawable(
                    context.resources
                )?.mutate()
            }
        }
    }
}
