/*
 * Loads the list for code through the repository, passes the result to billingClient, and posts
 * the sorted items and any business error message. postValue lets every update run off the main
 * thread, and inProgress is true for the whole load.
 */
package app.sync2

import app.model.ListResponse
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok

class NetworkRequestTask(
    private val viewModel: DetailViewModel,
    private val code: String
) {
    suspend operator fun invoke() {
        viewModel.inProgress.postValue(true)
        viewModel.billingClient.startLoading(false)
        val result = viewModel.repository.load(code)
        viewModel.billingClient.handleResult(
            result,
            ResultCallbacks(6)
        )
        // Only an Ok result changes errorLive. A BizError posts its message to resultLive, and any
        // other result posts null.
        if (result is Ok) {
            viewModel.errorLive.postValue(
                r9.p_2.l1(
                    ListComparators(7),
                    (result.data as ListResponse).items
                )
            )
            viewModel.resultLive.postValue(null)
        } else if (result is BizError) {
            viewModel.resultLive.postValue(result.message)
        } else {
            viewModel.resultLive.postValue(null)
        }
        viewModel.inProgress.postValue(false)
    }
}
