package app.sync2

import app.net.params.GetUserParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult

/** Loads the profile's user again into [viewModel], then runs [onDone]. */
class FeatureRefreshJob(private val viewModel: FeatureViewModel, private val onDone: () -> Unit) {
    suspend fun process() {
        viewModel.executeRequest(searchStateHolder = viewModel.billingClient) {
            NetworkResult.create { ApiClient.create<EmmoDiaryApi>().getUser(GetUserParams(viewModel.palQuery)) }
        }?.let { viewModel.userLiveData.value = it }
        onDone()
    }
}
