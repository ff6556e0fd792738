/*
 * Renders a notebook to a PDF page by page. It builds a CodedBufferWriter from the fold state and
 * page count, reports it on the main thread, draws each page into a PdfDocument with progress
 * reported after each one, and writes the file on the IO dispatcher. Cancellation is checked
 * before every page and once at the end.
 */
package app.sync2

import android.graphics.pdf.PdfDocument
import app.content.NotebookData
import app.codec.CodedBufferWriter
import app.codec.FoldState
import app.AppBootstrap
import app.diary.media.PageRenderer
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class PdfExportJob(
    private val outputFile: File,
    private val pdfWriter: FoldState,
    private val diaryData: NotebookData,
    private val exportController: NotebookViewModel,
) {
    suspend operator fun invoke() {
        // The !! throws if outputFile has no parent, and the mkdirs result is ignored.
        outputFile.parentFile!!.mkdirs()
        val doc = CodedBufferWriter(pdfWriter, diaryData.pages.size)
        withContext(Dispatchers.Main) {
            UpdateEntryCountJob(exportController, doc)()
        }
        val pdf = PdfDocument()
        try {
            val pageCount = doc.pages.size
            var pageIndex = 0
            while (pageIndex < pageCount) {
                coroutineContext.ensureActive()
                // PageInfo page numbers are 1-based, so pageIndex 0 becomes page 1.
                val pdfPage = pdf.startPage(
                    PdfDocument.PageInfo.Builder(doc.pageWidth, doc.pageHeight, pageIndex + 1).create()
                )
                try {
                    PageRenderer.drawSheet(pdfPage.canvas, diaryData, doc, pageIndex, AppBootstrap.getApplication())
                } finally {
                    pdf.finishPage(pdfPage)
                }
                withContext(Dispatchers.Main) {
                    IncrementPageJob(exportController, pageIndex)()
                }
                pageIndex += 1
            }

            withContext(Dispatchers.IO) {
                FinishPdfJob(outputFile, pdf)()
            }
        } finally {
            // The document is closed on success, on cancellation and on failure.
            pdf.close()
        }
        coroutineContext.ensureActive()
    }

}
