/*
 * Writes the finished PdfDocument into outputFile and closes the file stream afterwards.
 */
package app.sync2

import android.graphics.pdf.PdfDocument
import java.io.File

internal class FinishPdfJob(
    private val outputFile: File,
    private val pdf: PdfDocument
) {
    operator fun invoke() {
        outputFile.outputStream().use { pdf.writeTo(it) }
    }
}
