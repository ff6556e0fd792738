/*
 * Builds a coroutine body that loads one image at the given size while holding a semaphore permit,
 * so the semaphore caps how many loads run at once.
 */
package app.pal.ui

import app.phrase.ScoreCategory
import coil3.imageLoader
import coil3.request.ImageRequest
import emmo.diary.app.activity.pal.PalWorldActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * 在信号量限制下预加载一张图片，并上报图片阶段的进度。
 */
internal fun PalWorldActivity.preloadImageTask(
    semaphore: Semaphore,
    url: String,
    width: Int,
    height: Int,
    loadedCount: Ref.IntRef,
    requestId: Long,
    urls: Set<*>,
): suspend CoroutineScope.() -> Unit = {
    semaphore.withPermit {
        val loader = imageLoader
        val request = ImageRequest.Builder(this@preloadImageTask)
            .data(url)
            .size(width, height)
            .build()
        loader.execute(request)
        // The shared counter rises whether or not the load succeeded, since the result is unused.
        // Progress is loaded images over total URLs, so 3 of 4 reports 0.75.
        loadedCount.element++
        viewModel.updateScore(requestId, ScoreCategory.IMAGES, loadedCount.element.toDouble() / urls.size)
    }
}
