package app.sync2

import app.base.BillingViewModel
import app.content.User
import app.net.result.EmptyResult
import emmo.diary.app.network.NetworkResult

/**
 * Sends the request for [entry]; on a result sets its status and calls [onComplete].
 */
suspend fun markEntryDone(viewModel: BillingViewModel, entry: User, onComplete: () -> Unit) {
    viewModel.showLoading()
    @Suppress("UNCHECKED_CAST")
    val result: EmptyResult? = viewModel.executeRequest {
        NetworkFetchAction(entry).execute() as NetworkResult<EmptyResult>
    }
    // A null result skips both the status change and the callback.
    if (result != null) {
        entry.isHandled = 1
        onComplete()
    }
    viewModel.hideLoading()
}
