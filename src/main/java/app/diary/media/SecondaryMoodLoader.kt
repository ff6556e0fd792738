/*
 * Loads a Drawable for the image URL of the style's stem. When the style has no stem,
 * WorldFlowerLoader receives null.
 */
package app.diary.media

import android.content.Context
import android.graphics.drawable.Drawable
import app.net.result.PlantedFlower

class SecondaryMoodLoader(
    private val planted: PlantedFlower,
    private val context: Context
) {

    suspend fun load(): Drawable? {
        return WorldFlowerLoader.loadDrawable(context, planted.style.stem?.imageUrl)
    }
}
