/*
 * Runs ActionCoroutine on the IO dispatcher, stores its result in the view model's _result, and
 * updates billingClient state before and after the call.
 */
package app.sync2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class LoadListCoroutine2(private val viewModel: LoadOnceViewModel) {
    suspend fun run() {
        viewModel.billingClient.updateSelection(false)
        try {
            // Load the list on the IO dispatcher
            val result = withContext(Dispatchers.IO) {
                ActionCoroutine(viewModel)()
            }

            viewModel._result.value = result
            viewModel.billingClient.setHasResults(false)

        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            viewModel.billingClient.setQuery(null)
        }
    }
}
