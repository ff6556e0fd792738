/*
 * Refreshes a calendar view model from three requests run concurrently in the given scope: a
 * profile load, the item list and a detail load. Once all three finish, each list state handles
 * its own result, successful data is published, and emptyFlag receives the first error message
 * found.
 */
package app.sync2

import app.net.result.PalCosmeticListWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal class RefreshAllTask(
    private val repository: CalendarViewModel3,
) {
    suspend fun execute(scope: CoroutineScope) {
        repository.itemsState.updateSelection(false)
        repository.detailState.updateSelection(false)

        val profileDeferred = scope.async { AwaitLoadJob(repository).run() }
        val itemsDeferred = scope.async { repository.cache.fetchItems() }
        val detailDeferred = scope.async { SyncWaitTask(repository).run() }

        // All three deferreds start before any is awaited, so the requests overlap; the await
        // order only fixes the order in which results are read.
        val profileResult = profileDeferred.await()
        val itemsResult = itemsDeferred.await()
        val detailResult = detailDeferred.await()

        repository.itemsState.handleResponse(itemsResult as NetworkResult<*>) { SwitchFunction(2)(it) as Boolean }
        repository.detailState.handleResponse(detailResult as NetworkResult<*>) { SwitchFunction(3)(it) as Boolean }

        // Both lists are reset and given the business error message only when the profile failed
        // and no profile was loaded earlier; for an exception result the message is null.
        if (profileResult !is Ok<*> && repository.pal.value == null) {
            repository.itemsState.reset()
            repository.detailState.reset()
            val message = (profileResult as? BizError)?.msg
            repository.itemsState.setQuery(message)
            repository.detailState.setQuery(message)
        }
        if (profileResult is Ok<*>) {
            repository.pal.value = profileResult.data
        }
        if (itemsResult is Ok<*>) {
            repository.skins.value = (itemsResult.data as PalCosmeticListWrapper).resolveList()
        }
        if (detailResult is Ok<*>) {
            repository.accessories.value = (detailResult.data as PalCosmeticListWrapper).resolveList()
        }

        // Business errors win over exceptions, checked in the order profile, items, detail. For
        // example, an items BizError beats a profile ExceptionResult.
        repository.emptyFlag.value = when {
            profileResult is BizError -> profileResult.msg
            itemsResult is BizError -> itemsResult.msg
            detailResult is BizError -> detailResult.msg
            profileResult is ExceptionResult -> profileResult.exception.message
            itemsResult is ExceptionResult -> itemsResult.exception.message
            detailResult is ExceptionResult -> detailResult.exception.message
            else -> null
        }
    }
}
