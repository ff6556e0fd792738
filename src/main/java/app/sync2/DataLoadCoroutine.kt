/*
 * Loads one page of third-party promotions, fifteen per request, for the view model's current user
 * and pushes the outcome into the view model's live data or error channel. run fetches, checks
 * cancellation and login, then passes the result to handleResult. Any other exception posts a
 * generic message, and the loading flag is cleared on every exit. In silent mode the result
 * handler is skipped and fetched records are prepended to the list already shown rather than
 * replacing it.
 */
package app.sync2

import app.AppBootstrap
import app.net.result.PromotionHistoryResult
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class DataLoadCoroutine(
    private val viewModel: ImportViewModel,
    private val slot: Int,
    private val silent: Boolean
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // A null currentUser throws here, and the catch below turns that into a posted error.
            val result = viewModel.repository.fetchThirdPartyPromotions(slot, 15, viewModel.currentUser!!)
            // Checked right after the suspending call, so a cancelled scope stops before any view
            // model state changes.
            scope.ensureActive()

            if (viewModel.ensureLoggedIn()) {
                handleResult(result)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is never reported as a load failure.
            throw e
        } catch (e: Exception) {
            if (!silent) {
                viewModel.resultHandler.handleFailure(null)
            }
            viewModel.postError(
                AppBootstrap.getApplication().getString(2131952624)
            )
        } finally {
            // Runs on success, failure and cancellation alike.
            viewModel.loadingLive.setValue(false)
        }
    }

    private fun handleResult(result: NetworkResult<*>) {
        if (!silent) {
            viewModel.resultHandler.handle(result, { null })
        }
        when (result) {
            is Ok -> {
                // This cast runs inside run's try, so a payload of another type ends in the
                // generic error branch.
                val page = (result.data as PromotionHistoryResult).list
                viewModel.setPageNumber(page.current)
                viewModel.setLoading(page.hasNextPage())
                val liveData = viewModel.blacklistLive
                var value = page.records
                if (silent) {
                    // new records first, then the ones already shown
                    value = value + (liveData.getValue() ?: emptyList())
                }
                liveData.setValue(value)
            }
            is BizError -> {
                // Falls back to the generic string when the server sends no message.
                val message = result.msg
                    ?: AppBootstrap.getApplication().getString(2131952624)
                viewModel.postError(message)
            }
            is ExceptionResult -> {
                viewModel.postError(
                    AppBootstrap.getApplication().getString(2131952624)
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
