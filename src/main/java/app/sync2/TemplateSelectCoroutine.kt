/*
 * Fetches the template list through the view model's shared request helper, publishes the list and
 * stores the chosen template id in saved state.
 */
package app.sync2

import app.net.result.WorldTemplateList
import emmo.diary.app.network.NetworkResult

class TemplateSelectCoroutine(
    private val viewModel: PurchaseViewModel
) {
    suspend fun run() {
        val stateHolder = viewModel.billingClient
        // A null result from the helper returns early, leaving both the list and the saved id
        // unchanged.
        @Suppress("UNCHECKED_CAST")
        val templateList = viewModel.executeRequest(
            showError = false,
            searchStateHolder = stateHolder,
            satisfySelf = { (it as WorldTemplateList).list.isEmpty() },
            block = { SuspendFetchTask(viewModel).fetch() as NetworkResult<WorldTemplateList> }
        ) ?: return

        val list = templateList.list

        // Selection order is the current id, then the first item with isInitial "1", then the
        // first item. An empty list saves a null id.
        var matchingTemplate = list.firstOrNull { it.id == viewModel.templateId.value }
        if (matchingTemplate == null) {
            matchingTemplate = list.firstOrNull { it.isInitial == "1" }
            if (matchingTemplate == null) {
                matchingTemplate = list.firstOrNull()
            }
        }

        viewModel.mutableState.setValue(list)
        val newId = matchingTemplate?.id
        viewModel.savedState["templateId"] = newId
    }
}
