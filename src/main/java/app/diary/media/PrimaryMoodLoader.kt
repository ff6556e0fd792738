/*
 * Loads a Drawable for the image URL of the style's flower. When the style has no flower,
 * WorldFlowerLoader receives null.
 */
package app.diary.media

import android.content.Context
import android.graphics.drawable.Drawable
import app.net.result.PlantedFlower

class PrimaryMoodLoader(
    private val planted: PlantedFlower,
    private val context: Context
) {

    suspend fun load(): Drawable? {
        return WorldFlowerLoader.loadDrawable(context, planted.style.flower?.imageUrl)
    }
}
