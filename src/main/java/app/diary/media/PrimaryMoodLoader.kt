package app.diary.media

import android.content.Context
import android.graphics.drawable.Drawable

class PrimaryMoodLoader(
    private val planted: PlantedFlower,
    private val context: Context
) {

    /**
     * A null primary style passes a null URL to the loader.
     */
    suspend fun load(): Drawable? {
        return WorldFlowerLoader.loadDrawable(context, planted.style.primary?.imageUrl)
    }
}
