/*
 * Runs on the worker thread with a page count its creator has already worked out. If the signal
 * was cancelled by then, layout ends as cancelled; otherwise the framework gets document info
 * named after the adapter's file.
 */
package app.common

import android.os.CancellationSignal
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo

/** Reports a counted PDF layout to the print framework, or its cancellation. */
class LayoutResultTask(
    private val cancellationSignal: CancellationSignal,
    private val callback: PrintDocumentAdapter.LayoutResultCallback,
    private val adapter: PdfPrintAdapter,
    private val pageCount: Int
) : Runnable {
    override fun run() {
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder(adapter.file.name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(pageCount)
            .build()
        // Passing true marks the layout as changed, so the print framework follows up with a write
        // request.
        callback.onLayoutFinished(info, true)
    }
}
