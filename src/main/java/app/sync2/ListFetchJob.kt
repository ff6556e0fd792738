/*
 * Loads a list of worlds into mutableItems: the user's own worlds, or the worlds of the visited
 * user's placed items.
 */
package app.sync2

import app.net.params.BaseParams
import app.net.params.UserWorldItemsParams
import app.net.result.OwnedWorld
import app.net.result.OwnedWorldList
import app.net.result.PWPlacedItemListWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ListFetchJob(private val repository: ItemListViewModel2) {
    suspend fun run(scope: CoroutineScope) {
        // A null visitedUserId selects the user's own worlds.
        val worlds: List<OwnedWorld>? = if (repository.visitedUserId == null) {
            (repository.executeRequest(searchStateHolder = repository.billingClient) { repository.executeApi { repository.apiService.listUserWorld(BaseParams()) } } as OwnedWorldList?)?.list
        } else {
            (repository.executeRequest(false, repository.billingClient, { SwitchFunction(1)(it) as Boolean }) { repository.executeApi { repository.apiService.listPlacedItem(UserWorldItemsParams(repository.visitedUserId)) } } as PWPlacedItemListWrapper?)?.worldInfo?.ownedWorlds
        }
        // Throws if the scope was cancelled during the request, so a cancelled job never
        // publishes.
        scope.ensureActive()
        // A null result keeps the previously published list.
        if (worlds != null) {
            repository.mutableItems.value = worlds
        }
    }
}
