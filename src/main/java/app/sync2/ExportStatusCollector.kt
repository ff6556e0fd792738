/*
 * Runs a PDF export of the state's period and publishes the outcome to the view model. Success
 * marks the view model stopped, stores the output in trackerState and republishes the state. A
 * cancellation posts a localized cancelled message, and any other exception posts a converted
 * error, each on a copy of the state.
 */
package app.sync2

import app.AppBootstrap
import app.holder.Helper
import java.util.concurrent.CancellationException
import emmo.diary.app.R

internal class ExportStatusCollector(
    private val helper: Helper,
    private val state: ProgressState,
    private val mode: Int,
    private val viewModel: PeriodViewModel,
) {
    suspend fun collect() {
        val statusLive = viewModel.periodState
        try {
            val period = state.period
            val output = helper.exportDiaryToPdf(
                period,
                mode,
                DispatchingFunction2(
                    0,
                    viewModel,
                    state
                ),
            )
            helper.onExportComplete()
            viewModel.stopped = true
            viewModel.trackerState.value = output
            statusLive.value = state
        } catch (e: CancellationException) {
            val application = AppBootstrap.getApplication()
            val string = application.getString(R.string.export_cancelled)
            statusLive.value = state.copy(error = string)
        } catch (e: Exception) {
            val errorMessage = PeriodViewModel.toErrorMessage(e)
            statusLive.value = state.copy(error = errorMessage)
        } finally {
            // Runs on every outcome, so collectJob no longer points at this finished run.
            viewModel.collectJob = null
        }
    }
}
