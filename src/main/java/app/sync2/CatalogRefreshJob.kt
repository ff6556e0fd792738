/*
 * Shows the owner's loading state and runs a TemplateFetchCoroutine for the name through
 * executeRequest. onDone is invoked only when the result is non-null, and loading is then hidden.
 */
package app.sync2

import app.callbacks.ActionCallback
import emmo.diary.app.network.NetworkResult

internal class CatalogRefreshJob(
    private val owner: PlaceholderViewModel2,
    /** Invoked when the request returns a result. */
    private val onDone: ActionCallback,
    private val name: String
) {
    suspend fun run() {
        this.owner.showLoading()
        if (this.owner.executeRequest { @Suppress("UNCHECKED_CAST") (TemplateFetchCoroutine(this.name).run() as NetworkResult<Any>) } != null) {
            this.onDone.invoke()
        }
        this.owner.hideLoading()
    }
}
