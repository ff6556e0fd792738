/*
 * Requests one record with fetchByIds(1, 1) to read the list total and posts it to plotLive. The
 * result is dropped if the job was cancelled or owner.generation no longer equals requestId.
 * Business and exception results leave plotLive unchanged.
 */
package app.sync2

import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class CountUpdateJob(
    private val requestId: Long,
    private val owner: StoreViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        val networkResult = owner.buffer.fetchByIds(1, 1)

        scope.ensureActive()
        if (requestId != owner.generation) return

        when (networkResult) {
            is Ok -> {
                val totalCount = networkResult.data.list.total
                owner.plotLive.value = totalCount
            }
            is BizError -> Unit
            is ExceptionResult -> Unit
        }
    }
}
