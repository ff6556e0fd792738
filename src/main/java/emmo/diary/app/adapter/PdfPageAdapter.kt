/*
 * Shows each page of a PDF file as a full-width ImageView in a RecyclerView. Pages are rendered to
 * bitmaps on the IO dispatcher inside the given lifecycle scope. The file and renderer are opened
 * in the constructor and stay open until close or release is called. The shared lock makes
 * rendering and closing exclusive, since PdfRenderer permits only one open page at a time.
 */
package emmo.diary.app.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class PdfPageAdapter(
    file: File,
    val lifecycle: LifecycleCoroutineScope,
    val loadListener: ((chapterId: Int, success: Boolean) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val descriptor: ParcelFileDescriptor
    val renderer: PdfRenderer
    val pageCount: Int

    val lock = Any()
    var closed = false

    fun release() = close()

    init {
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // If the file is not a readable PDF, the descriptor is closed before the exception reaches
        // the caller.
        renderer = try { PdfRenderer(descriptor) } catch (e: Exception) { descriptor.close(); throw e }
        pageCount = renderer.pageCount
    }

    fun close() {
        // The flag makes repeated calls harmless, and the lock makes closing wait for a render
        // that is in progress.
        synchronized(lock) { if (!closed) { closed = true; renderer.close(); descriptor.close() } }
    }

    override fun getItemCount(): Int = pageCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ImageHolder) {
            // A render still running for this holder's previous position is cancelled, so its
            // bitmap never lands in this row.
            imageLoader?.cancel()
            imageView.setImageDrawable(null)
            bitmap?.recycle(); bitmap = null
            // A WRAP_CONTENT row with no image would measure to zero height until its bitmap
            // arrives.
            imageView.minimumHeight = 200
            imageLoader = lifecycle.launch {
                // Pages are rendered off the main thread; the lock keeps the renderer from being closed meanwhile
                val page = withContext(Dispatchers.IO) {
                    synchronized(lock) {
                        // After close, the page is reported to loadListener as failed.
                        if (closed) return@synchronized null
                        val pdfPage = renderer.openPage(position)
                        try {
                            // The bitmap takes the page's own size. It is filled white first
                            // because rendering draws onto it without painting a background.
                            Bitmap.createBitmap(pdfPage.width, pdfPage.height, Bitmap.Config.ARGB_8888).also {
                                it.eraseColor(Color.WHITE)
                                pdfPage.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            }
                        } finally {
                            pdfPage.close()
                        }
                    }
                }
                bitmap = page
                imageView.setImageBitmap(page)
                // The page position is passed as the chapterId argument.
                loadListener(position, page != null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val iv = parent.context.let { ImageView(it) }
        iv.adjustViewBounds = true
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        iv.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ImageHolder(iv)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Recycled rows stop rendering and free their bitmap at once rather than keeping it until
        // the next bind.
        with(holder as ImageHolder) { imageLoader?.cancel(); imageView.setImageDrawable(null); bitmap?.recycle(); bitmap = null }
    }
}
