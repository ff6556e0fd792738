package common

import app.sync2.ExportViewModel
import app.sync2.GenerateState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** After a drawing was saved into a pack, the draw screen's export state starts over. */
class DrawDataRefresh(
    private val viewModel: ExportViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.outputFile = null
        viewModel.stateData.value = GenerateState.IDLE
    }
}
