/*
 * Renders one PDF page into a new bitmap while holding the adapter's lock. The bitmap is sized to
 * fit the screen width, within caps on pixel area and height.
 */
package emmo.diary.app.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt

class PdfPageRenderJob(
    val pdfHolder: PdfPageAdapter,
    val pageIndex: Int,
    val view: ImageHolder,
    val bitmapRef: Ref.ObjectRef<Bitmap?>
) {
    fun render() {
        synchronized(pdfHolder.lock) {
            // A closed renderer returns here and leaves bitmapRef empty.
            if (pdfHolder.closed) return
            
            val page = pdfHolder.renderer.openPage(pageIndex)
            page.use { data ->
                val max_width = 1200
                val screenWidth = view.imageView.resources.displayMetrics.widthPixels
                val targetWidth = if (screenWidth > max_width) max_width else screenWidth
                
                // Calculate memory-aware scale factor
                val maxScaleByWidth = targetWidth / data.width.toFloat()
                val maxScaleByArea = sqrt(3_000_000f / (data.width.toFloat() * data.height))
                val maxScaleByHeight = 8192f / data.height

                // Example: a 612×792 page on a 1080 px wide screen gives 1.76 by width, 2.49 by
                // area and 10.3 by height, so 1.76 wins and the bitmap is 1080×1397.
                val scaleFactor = minOf(maxScaleByWidth, maxScaleByArea, maxScaleByHeight)
                
                val targetW = (data.width * scaleFactor).toInt().coerceAtLeast(1)
                val targetH = (data.height * scaleFactor).toInt().coerceAtLeast(1)
                
                val bitmap = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                // The bitmap is stored before rendering, so the caller can still recycle it if
                // render throws.
                bitmapRef.element = bitmap
                data.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
        }
    }
}
