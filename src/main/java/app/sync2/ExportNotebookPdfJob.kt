/*
 * Exports a notebook to a uniquely named PDF in the app cache. It first marks the UI state busy,
 * then renders on the Default dispatcher through PdfExportJob. On success it stores the file on
 * the view model and sets the screen to COMPLETE, and on failure it sets a localized error.
 * Cancellation is rethrown rather than reported. Whatever the outcome, StatusUpdateCoroutine then
 * runs with the success flag, the token and the file.
 */
package app.sync2

import app.AppBootstrap
import app.codec.FoldState
import app.content.NotebookData
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import emmo.diary.app.R

internal class ExportNotebookPdfJob(
    private val viewModel: NotebookViewModel,
    private val layoutMode: FoldState,
    private val notebook: NotebookData,
    private val token: Int
) {

    suspend fun run() {

        val stateFlow = viewModel.uiState

        // This stays false unless rendering and the view-model updates all finish.
        var generated = false

        // The `!!` requires uiState to already hold a value before run is called.
        stateFlow.setValue(
            stateFlow.value!!.copy(
                busy = true,
                progress = 0,
                count = 0,
                error = null
            )
        )

        val dir = File(AppBootstrap.getApplication().cacheDir, "notebook-exports")

        val layout = viewModel.pageLayout!!
        // Locale.ROOT keeps the file name the same on every device locale, for example under
        // Turkish casing rules.
        val safeLayout = layoutMode.name.lowercase(Locale.ROOT)

        val file = File(
            dir,
            "EMMO-${layout.year}-$safeLayout-${UUID.randomUUID()}.pdf"
        )

        try {

            withContext(
                Dispatchers.Default
            ) {
                PdfExportJob(file, layoutMode, notebook, viewModel)()
            }

            viewModel.tempFile = file

            generated = true

            stateFlow.setValue(
                stateFlow.value!!.copy(
                    screen = BuildStatus.COMPLETE
                )
            )

        } catch (e: CancellationException) {

            throw e

        } catch (e: Exception) {

            stateFlow.setValue(
                stateFlow.value!!.copy(
                    error = AppBootstrap.getApplication().getString(R.string.export_open_failed)
                )
            )

        } finally {

            // NonCancellable lets the status update run even when the job was cancelled.
            withContext(
                NonCancellable
            ) {
                StatusUpdateCoroutine(Ref.BooleanRef().apply { element = generated }, viewModel, token, file).run()
            }
        }
    }
}
