/*
 * A coroutine body that shows loading, then takes the given Emj or looks one up by entryId on the
 * IO dispatcher, and publishes it with its pack id and fetched stats. A pack-list load is started
 * alongside. Any other exception shows a fixed message, while cancellation is rethrown. Loading is
 * hidden in every case.
 */
package app.sync2

import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.diary.media.EmmoRepository
import emmo.diary.app.EmmoApplication
import emmo.diary.app.entity.db.Emj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import emmo.diary.app.R

class WarehouseInitJob(
    val viewModel: PackViewModel,
    val emj: Emj?,
    val entryId: Long
) : suspend (CoroutineScope) -> Unit {
    /** The form the screen launches with; the continuation slot is unused. */
    constructor(viewModel: PackViewModel, emj: Emj?, entryId: Long, continuation: kotlin.coroutines.Continuation<*>?) :
        this(viewModel, emj, entryId)

    override suspend fun invoke(p1: CoroutineScope) {
        val vm = viewModel
        val g = vm.warehouseState
        vm.showLoading()
        try {
            val result = withContext(Dispatchers.IO) { emj ?: analytics.EmjRepository().findActiveById(entryId) }
            // The flag lives in warehouseState, so packIdLive is set only on the first run for
            // that state and later runs keep the current pack id.
            if (g.get<Boolean>("warehouseInitialized") != true) {
                vm.packIdLive.value = result.packId
                g["warehouseInitialized"] = true
            }
            vm.emjLive.value = result
            // Launched in viewModelScope, not in p1, so the pack list load is not a child of this
            // job.
            vm.viewModelScope.launch { PackListLoader(vm) { SwitchFunction(9)(it) }.run() }
            val resultLive = vm.statsLive
            val application: EmmoApplication = AppBootstrap.application()
            val stats = EmmoRepository.fetchEmmo(application, result)
            resultLive.value = stats
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            vm.showMessage(AppBootstrap.application().getString(R.string.warehouse_init_job))
        } finally {
            vm.hideLoading()
        }
    }
}
