/*
 * Builds a Card from a cached user value and a network result, then sets it as the state value.
 */
package app.sync2

import app.content.EmjWork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadListTask(
    private val viewModel: ShareCardViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        // The cached lookup runs in scope alongside the request and is awaited only afterwards.
        val deferred = scope.async {
            viewModel.resolveCachedValue()
        }

        val result = viewModel.request {
            viewModel.fetchNetworkResult()
        }

        viewModel.stateLiveData.value = (
            Card(
                user = deferred.await(),
                tags = result?.emmoList?.take(3)?.map(EmjWork::emmoUrl)
            )
        )
    }
}
