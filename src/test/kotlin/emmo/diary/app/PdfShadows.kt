/*
 * Gives Robolectric tests working PDF output and PDF reading. ShadowPdfDocument keeps one ARGB
 * bitmap for each started page, and the app's own drawing lands on that bitmap. writeTo then turns
 * each bitmap into a full-page image through OpenPDF. ShadowPdfRenderer loads the written bytes
 * with PDFBox. Its ShadowPage objects share that PDDocument through Shadow.extract and rasterise
 * one page into the caller's bitmap.
 */
package emmo.diary.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.OutputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in for the host's part of `android.graphics.pdf.PdfDocument`, which Robolectric lacks (no native document):
 * each page is a bitmap canvas the app's own code draws on, and [writeTo] hands each page to OpenPDF as one page image.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    /**
     * The PdfDocument this shadow belongs to; its private fields are read and written by
     * reflection.
     */
    @RealObject
    private lateinit var real: PdfDocument
    /**
     * Holds pages in start order; nativeFinishPage does nothing, so each bitmap keeps whatever was
     * drawn on it.
     */
    private val pages = ArrayList<Pair<PdfDocument.PageInfo, Bitmap>>()

    /**
     * Any nonzero handle works here, since startPage treats a zero mNativeDocument as a closed
     * document.
     */
    @Implementation
    protected fun nativeCreateDocument(): Long = 1

    @Implementation
    protected fun nativeFinishPage(document: Long) = Unit

    @Implementation
    protected fun nativeClose(document: Long) = Unit

    @Implementation
    protected fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        check(ReflectionHelpers.getField<Long>(real, "mNativeDocument") != 0L) { "document is closed!" }
        // A page still set as current fails here, so pages must be finished one at a time.
        check(ReflectionHelpers.getField<Any?>(real, "mCurrentPage") == null) { "Previous page not finished!" }
        // The page is one pixel per point, and a new bitmap starts fully transparent.
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
        // The Page constructor is not public, so it is called by reflection with a canvas backed
        // by the page bitmap.
        val page = ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, Canvas(bitmap)),
            ClassParameter.from(PdfDocument.PageInfo::class.java, info),
        )
        // Marks the page as open, so the next startPage fails until this page is finished.
        ReflectionHelpers.setField(real, "mCurrentPage", page)
        // The page is recorded at start rather than at finish, so every started page is written.
        pages += info to bitmap
        return page
    }

    /** One page image a page, the transparent parts white as paper; no page, no file (as the native document). */
    @Implementation
    protected fun writeTo(out: OutputStream) {
        if (pages.isEmpty()) return
        val document = com.lowagie.text.Document()
        // Keeps document.close() from closing the caller's stream; the caller still owns out.
        com.lowagie.text.pdf.PdfWriter.getInstance(document, out).setCloseStream(false)
        for ((info, bitmap) in pages) {
            // The page size must be set before open or newPage, because it applies to the page
            // begun next.
            document.setPageSize(com.lowagie.text.Rectangle(info.pageWidth.toFloat(), info.pageHeight.toFloat()))
            if (document.isOpen) document.newPage() else document.open()
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            val rgb = ByteArray(pixels.size * 3)
            pixels.forEachIndexed { i, p ->
                val a = p ushr 24
                // Composites each channel over white: c*a/255 + 255 - a. For 0x80FF0000, a is 128,
                // so red is 128+127=255 and green and blue are 0+127=127; a transparent pixel
                // gives 255, which is white.
                for (c in 0 until 3) rgb[i * 3 + c] = ((p shr (16 - 8 * c) and 0xff) * a / 255 + 255 - a).toByte()
            }
            // Raw bytes: three components at 8 bits each, row-major, matching the array built
            // above.
            val image = com.lowagie.text.Image.getInstance(bitmap.width, bitmap.height, 3, 8, rgb)
            image.setAbsolutePosition(0f, 0f)
            // The image has the page's size, so this scale is 1 and the image fills the page from
            // its bottom-left corner.
            image.scaleAbsolute(info.pageWidth.toFloat(), info.pageHeight.toFloat())
            document.add(image)
        }
        document.close()
    }
}

/** Stand-in for `PdfRenderer` where a preview reads a written PDF back: PDFBox opens the file and draws its pages. */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var real: PdfRenderer
    /**
     * Loaded in the constructor and read by every ShadowPage of this renderer.
     */
    lateinit var document: PDDocument

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // Reads the whole file from the descriptor's current position into memory before PDFBox
        // parses it.
        document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation
    protected fun getPageCount(): Int = document.numberOfPages

    /**
     * The Page constructor is called by reflection, so ShadowPage's constructor receives this
     * renderer and index.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, real),
        ClassParameter.from(Int::class.javaPrimitiveType, index),
    )

    /**
     * Closes the PDDocument shared with the pages; pages cannot be read after this.
     */
    @Implementation
    protected fun close() = document.close()

    /** A page of the file, [getWidth] by [getHeight] points as the platform gives them. */
    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        private lateinit var document: PDDocument
        private var index = 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            document = Shadow.extract<ShadowPdfRenderer>(renderer).document
            this.index = index
        }

        // The media box width in points, truncated to an int.
        @Implementation
        protected fun getWidth(): Int = document.getPage(index).mediaBox.width.toInt()

        @Implementation
        protected fun getHeight(): Int = document.getPage(index).mediaBox.height.toInt()

        @Implementation
        protected fun render(destination: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {
            // Scales so the image is as wide as the destination. A 612-point page into a
            // 1224-pixel bitmap renders at 2; clip, transform and mode are ignored.
            val image = PDFRenderer(document).renderImage(index, destination.width / document.getPage(index).mediaBox.width)
            val w = minOf(image.width, destination.width)
            // Copies only the overlap, since rounding or a different aspect ratio can make the
            // image larger than the bitmap; rows outside it stay as they were.
            val h = minOf(image.height, destination.height)
            // getRGB returns ARGB ints row-major with stride w, the same layout setPixels expects.
            destination.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h)
        }

        @Implementation
        protected fun close() = Unit
    }
}
