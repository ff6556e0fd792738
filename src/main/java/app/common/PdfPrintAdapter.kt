package app.common

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import app.task.TaskRunner
import app.task.MultiTaskRunnable
import java.io.File

/**
 * Prints a finished PDF [file]. Layout counts its pages (TaskRunner kind 3) and write copies it
 * (MultiTaskRunnable kind 1), both off the main thread; results are posted back through [handler].
 */
class PdfPrintAdapter(val context: Context, val file: File) : PrintDocumentAdapter() {
    val handler = Handler(Looper.getMainLooper())

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }
        Thread(TaskRunner(this, cancellationSignal, callback, 3)).start()
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {
        Thread(MultiTaskRunnable(destination, this, cancellationSignal, callback, 1)).start()
    }
}
