/*
 * Loads one PDF page thumbnail into an ImageHolder. Rendering runs on the IO dispatcher, and the
 * resulting bitmap is then handed to the holder. Failures other than cancellation report false for
 * the page to the adapter's loadListener.
 */
package emmo.diary.app.adapter

import android.graphics.Bitmap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class PdfThumbnailLoader(
    val holder: ImageHolder,
    val renderer: PdfPageAdapter,
    val pageIndex: Int
) {
    suspend fun load() {
        val bitmapRef = Ref.ObjectRef<Bitmap?>()
        try {
            withContext(Dispatchers.IO) {
                PdfPageRenderJob(renderer, pageIndex, holder, bitmapRef).render()
            }
            // A load cancelled during rendering stops here, so its bitmap is recycled instead of
            // shown.
            currentCoroutineContext().ensureActive()
            holder.bitmap = bitmapRef.element
            holder.imageView.setImageBitmap(bitmapRef.element)
            // Cleared so the finally block leaves the displayed bitmap alone.
            bitmapRef.element = null
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception){
            renderer.loadListener(pageIndex, false)
        }finally {
            // Only a bitmap that was not handed to the view is still referenced here
            bitmapRef.element?.recycle()
        }
    }
}
