package app.sync2

import app.net.result.OwnedWorldList
import app.net.result.PWPlacedItemListWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ListFetchJob(private val repository: ItemListViewModel2) {
    suspend fun run(scope: CoroutineScope) {
        val worlds: List<Any?>? = if (repository.visitedUserId == null) {
            (repository.fetch(repository.loadingState, block = HomeDataLoadJob(repository)) as OwnedWorldList?)?.list
        } else {
            (repository.fetchWithHandler(false, repository.loadingState, SwitchFunction(1), LoadWithHandlerJob(repository)) as PWPlacedItemListWrapper?)?.worldInfo?.ownedWorlds
        }
        // If the scope was cancelled during the fetch, this throws so a late result is not
        // published.
        scope.ensureActive()
        // A null result leaves mutableItems unchanged.
        if (worlds != null) {
            repository.mutableItems.value = worlds
        }
    }
}
