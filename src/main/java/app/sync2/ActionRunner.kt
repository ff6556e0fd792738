/*
 * Runs a suspend block through WarehouseRepository.syncWarehouses and reports the outcome to
 * GuardedActionViewModel. On failure it posts a fixed failure string; otherwise it posts the
 * optional message and then calls onDone.
 */
package app.sync2

import app.AppBootstrap
import analytics.WarehouseRepository
import emmo.diary.app.R

internal class ActionRunner(
    private val block: suspend () -> Unit,
    private val messageRes: Int?,
    private val onDone: () -> Unit,
    private val viewModel: GuardedActionViewModel,
) {
    suspend fun run() {
        try {
                val result = WarehouseRepository.syncWarehouses(block)
                if (result.isFailure) {
                    viewModel.postError(AppBootstrap.application.getString(R.string.warehouse_sync_failed))
                } else {
                    if (messageRes != null) {
                        viewModel.postError(AppBootstrap.application.getString(messageRes))
                    }
                    onDone()
                }
        } finally {
            // Clears the loading flag in finally, so it resets on success, on failure or on a
            // thrown exception.
            viewModel.loading.value = false
        }
    }
}
