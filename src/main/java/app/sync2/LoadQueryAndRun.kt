/*
 * Shows loading, runs FetchLetterTask for the query through executeRequest, then hides loading.
 * The callback runs only when the request returns a non-null result.
 */
package app.sync2

import app.login.callbacks.PhoneLoginActivityCallback
import app.base.BillingViewModel

class LoadQueryAndRun(private val pRepository: BillingViewModel,
    private val callback: PhoneLoginActivityCallback,
    private val query: String) {
    suspend fun load() {
        pRepository.showLoading()
        val letters = pRepository.executeRequest(
                    block = { FetchLetterTask(query).run() }
                )
        pRepository.hideLoading()
        if (letters != null) {
            callback.invoke()
        }
    }
}
