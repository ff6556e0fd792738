/*
 * Fetches the activity list once. On an Ok result, loadedItems receives one entry per activity
 * that pageOf maps to a page at this place, ordered by sort. The thumbnail from pageOf takes
 * precedence over the model's own.
 */
package app.sync2

import app.net.params.BaseParams
import app.net.result.ActivityEntry
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import model.LoadDataType

/** Loads the running activities and publishes those shown at [key] (a [LoadDataType]) in their sort order. */
class ALoadDataAction(private val key: Any?, private val viewModel: LoadableViewModel) {
    suspend fun invoke() {
        // A key that is not a LoadDataType, or any non-Ok result, leaves loadedItems unchanged.
        val place = key as? LoadDataType ?: return
        val result = NetworkResult.create {
            ApiClient.retrofit.create(EmmoDiaryApi::class.java).getActivitiesList(BaseParams())
        }
        if (result !is Ok) return
        viewModel.loadedItems.value = result.data.orEmpty().sortedBy { it.sort }.mapNotNull { model ->
            place.pageOf(model)?.let { (page, thumbnail) -> ActivityEntry(model.name, thumbnail ?: model.thumbnailUrl, page, model.id) }
        }
    }
}
