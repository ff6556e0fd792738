/*
 * Runs loader with the params and, on Ok, stores the EMPal data and the query string. Each failure
 * goes to showError, and a BizError's non-blank message is preferred over the default one.
 */
package app.sync2

import app.net.params.BaseParams
import app.net.result.EMPal
import emmo.diary.app.EmmoApplication
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun ActivityListViewModel.loadingStateTask(scope: BaseParams, it: String) {
    try {
        val result = loader(scope)
        // Stops here if the coroutine was cancelled during the load, so its result is not applied.
        coroutineContext.ensureActive()
        when (result) {
            is Ok -> {
                emptyInfo = result.data as EMPal
                pageQuery = it
                emptyStateTips.j(5)
            }
            is BizError -> {
                val error = result.msg?.takeIf { !it.isNullOrBlank() } ?: EmmoApplication.getApplication().getString(2131953291)
                showError(error)
            }
            is ExceptionResult -> showError(EmmoApplication.getApplication().getString(2131953291))
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown instead of being shown as an error.
        throw e
    } catch (e: Exception) {
        showError(EmmoApplication.getApplication().getString(2131953291))
    } finally {
        // Runs on every path, including cancellation.
        loadingState2.j(false)
        hideLoading()
    }
}
