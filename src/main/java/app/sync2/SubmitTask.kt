/*
 * Submits params through the view model's pager and returns whatever submitAndNotify returns.
 */
package app.sync2

import app.net.params.EditUserWorldParams

class SubmitTask(
    private val repository: ItemListViewModel2,
    private val params: EditUserWorldParams,
) {
    suspend fun run() = repository.pager.submitAndNotify(params)
}
