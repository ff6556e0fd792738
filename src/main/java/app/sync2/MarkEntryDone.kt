package app.sync2

import app.base.BillingViewModel
import app.content.User
import app.net.result.EmptyResult

/**
 * Sends the request for [entry]; on a result sets its status and calls [onComplete].
 */
suspend fun markEntryDone(viewModel: BillingViewModel, entry: User, onComplete: () -> Unit) {
    viewModel.showLoading()
    val result: EmptyResult? = viewModel.request<EmptyResult>(
        onPrepare = { NetworkFetchAction(entry) },
    )
    // A null result skips both the status change and the callback.
    if (result != null) {
        entry.status = 1
        onComplete()
    }
    viewModel.hideLoading()
}
