package app.sync2

import app.net.result.EMPal
import app.net.result.PWWorld
import emmo.diary.app.network.Ok

private suspend fun savePlotStockJob(
    viewModel: StoreViewModel,
    dateKey: String,
    ledger: ArrayList<VoucherItem>,
    emjForStock: String,
    plot: PWWorld,
    palIndex: LinkedHashMap<String, EMPal>,
    palsForStock: List<EMPal>,
) {
    val buffer = viewModel.buffer
    val result = buffer.uploadItems(dateKey, ledger, emjForStock)
    when (result) {
        is Ok -> {
            // Copies the values in the map's insertion order.
            val newName = palIndex.values.toList()
            val time = result.data.time
            // The cache is written only after the upload succeeds.
            buffer.cachePlotItems(newName, time, plot, palsForStock)
            viewModel.selectedLive.postValue(result.data)
        }
        else -> viewModel.selectedLive.postValue(null)
    }
}
