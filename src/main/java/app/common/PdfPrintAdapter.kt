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
import work.DispatchTask
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Prints a finished PDF [file]. Layout counts its pages and write copies it, both off the main
 * thread; the results are posted back through [handler].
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
        Thread {
            try {
                FileInputStream(file).use { input ->
                    FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) }
                }
                handler.post(DispatchTask(2, cancellationSignal, callback))
            } catch (e: Exception) {
                handler.post(DispatchTask(3, callback, this))
            }
        }.start()
    }
}
