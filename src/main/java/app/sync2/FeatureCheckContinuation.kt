/*
 * Fetches a pal by name key. It publishes the pal only if the coroutine is still active, the
 * feature flag is on (it defaults to true) and the name is still the view model's current query.
 */
package app.sync2

import app.AppBootstrap
import app.diary.draft.DiaryRepository
import app.net.result.EMPal
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class FeatureCheckContinuation(
    private val scope: CoroutineScope,
    private val name: String,
    private val viewModel: FeatureViewModel,
) {

    suspend fun invokeSuspend() {
        // An empty name is sent as a null key.
        val result = DiaryRepository(11, 0).fetchByKey(name.takeIf { it.isNotEmpty() })
        if (scope.isActive && AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true)) {
            // Only apply the result if the key is still the current one
            if (viewModel.palQuery == name && result is Ok<*>) {
                result.data?.let { data -> viewModel.palLiveData.value = data as EMPal }
            }
        }
    }
}
