/*
 * Loads a square bitmap for each distinct mood image path in the summaries and returns the bitmaps
 * keyed by path. Each path runs in its own async job, with at most four loading at once and each
 * waiting up to three seconds. Failed or timed-out images are left out of the map.
 */
package app.widget.data

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import text.StringUtils
import java.util.concurrent.TimeUnit

internal suspend fun loadWidgetImages(
    size: Int,
    context: Context,
    summaries: List<WidgetDaySummary>,
): Map<String, Bitmap> = coroutineScope {
    // Moods with type 0 or a blank path add nothing.
    val paths = summaries.mapNotNull { it.mood?.takeIf { mood -> mood.type != 0 && !mood.path.isBlank() }?.path }
        .distinct()
    // Requests go through the application context, so they are not tied to an activity lifecycle.
    val requestManager = Glide.with(context.applicationContext)
    val limiter = Semaphore(4)
    paths.map { path ->
        async {
            limiter.withPermit {
                val target = requestManager.asBitmap()
                    .load(StringUtils.resolvePath(path, ""))
                    .fitCenter()
                    .submit(size, size)
                try {
                    // Copies the bitmap because the target is cleared in finally, which hands the
                    // loaded resource back to Glide.
                    val bitmap: Bitmap? = target.get(3, TimeUnit.SECONDS).copy(Bitmap.Config.ARGB_8888, false)
                    path to bitmap
                } catch (e: Exception) {
                    // Rethrows if the load was cancelled, otherwise skips this image
                    ensureActive()
                    null
                } finally {
                    requestManager.clear(target)
                }
            }
        }
    }.awaitAll().filterNotNull().mapNotNull { (path, bitmap) -> bitmap?.let { path to it } }.toMap()
}
