/*
 * Loads a Drawable for the planted flower's moodUrl through WorldFlowerLoader and returns whatever
 * that loader yields, null included.
 */
package app.diary.media

import android.content.Context
import android.graphics.drawable.Drawable
import app.net.result.PlantedFlower

class DirectMoodLoader(
    private val planted: PlantedFlower,
    private val context: Context
) {

    suspend fun load(): Drawable? {
        return WorldFlowerLoader.loadDrawable(context, planted.moodUrl)
    }
}
