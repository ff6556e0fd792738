/*
 * Loads a small square thumbnail for each item and publishes the items with their bitmaps to the
 * owner's days LiveData as a PlanetContent. Cancellation is rethrown so the coroutine ends
 * normally. Any other failure calls billingClient.setQuery(null) instead of publishing. The busy
 * flag is cleared afterwards only while the coroutine is still active.
 */
package app.sync2

import android.content.Context
import android.graphics.Bitmap
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.toBitmap
import android.util.TypedValue
import app.AppBootstrap
import app.sync2.PlanetContent
import app.diary.media.NoticeRouter
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

internal class ThumbnailLoader(
    private val context: Context,
    private val itemList: List<Any>,
    private val owner: CalendarViewModel2
) {
    suspend fun load() {
        try {
            // 35 dp is converted to pixels using the display density; at density 3.0 this gives
            // 105 px.
            val bitmapSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, AppBootstrap.getApplication().getResources().getDisplayMetrics()).toInt()
            val bitmaps = loadBitmaps(context, itemList, bitmapSize)
            owner.mutableDays.value = PlanetContent(itemList, bitmaps)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            owner.billingClient.setQuery(null)
        } finally {
            // After cancellation, busy is left untouched.
            if (coroutineContext.isActive) {
                owner.mutableBusy.value = false
            }
        }
    }

    /** Each item's image as a [size]-pixel square, null where it does not load. */
    private suspend fun loadBitmaps(context: Context, items: List<Any>, size: Int): List<Bitmap?> {
        val loader = SingletonImageLoader.get(context)
        // map keeps the order, so bitmaps[i] belongs to itemList[i]. Requests run one after
        // another, and an item whose image does not load gets null.
        return items.map { item ->
            loader.execute(ImageRequest.Builder(context).data(item).size(size, size).build()).image?.toBitmap()
        }
    }
}
