package app.sync2

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TimedLoadingJob(private val viewModel: CountdownViewModel, private val delayMillis: Long) {
    suspend fun run() {
        val enabledState = viewModel.enabledState
        val loadingState = viewModel.eventState
        // Set to true only while eventState holds no value yet.
        enabledState.value = loadingState.value == null
        viewModel.timerState.value = false
        try {
            loadingState.value = withContext(Dispatchers.IO, FollowState(delayMillis))
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not treated as a failure below.
            throw e
        } catch (e: Exception) {
            viewModel.timerState.value = true
        } finally {
            enabledState.value = false
        }
    }
}
