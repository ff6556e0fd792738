package app.sync2

import app.net.params.BaseParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope

/** Loads the running activities and rebuilds the store's banner list from them; a failure keeps the old ones. */
class RefreshActivitiesTask(private val viewModel: SubscriptionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = NetworkResult.create {
            ApiClient.retrofit.create(EmmoDiaryApi::class.java).getActivitiesList(BaseParams())
        }
        if (result is Ok) {
            viewModel.activities = result.data.orEmpty()
            viewModel.rebuildActivityList()
        }
    }
}
