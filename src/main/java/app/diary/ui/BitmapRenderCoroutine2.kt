/*
 * Draws a page into a new bitmap off the main thread. The bitmap is set on the view only if the
 * view's render version still matches the snapshot; otherwise it is discarded.
 */
package app.diary.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import emmo.diary.app.view.NotebookPageView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

suspend fun renderPage(
    scope: CoroutineScope,
    view: NotebookPageView,
    snapshotVersion: Int,
    width: Int,
    height: Int,
    draw: (Canvas) -> Unit
) {
    var bitmap: Bitmap? = null
    try {
        withContext(Dispatchers.Default) {
            // Kept in the outer variable first so it is recycled even if drawing fails.
            val rendered = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap = rendered
            draw(Canvas(rendered))
        }
        scope.ensureActive()
        // A newer render started meanwhile, so this result is dropped and recycled in finally.
        if (view.renderVersion == snapshotVersion) {
            view.pageBitmap = bitmap
            // Ownership passes to the view, so the finally block must not recycle this bitmap.
            bitmap = null
            view.invalidate()
        }
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        if (view.renderVersion == snapshotVersion) {
            view.onRenderError?.invoke()
        }
    } finally {
        bitmap?.recycle()
    }
}
