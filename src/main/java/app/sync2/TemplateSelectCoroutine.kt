package app.sync2

import app.net.result.WorldTemplateList
import listeners2.ListenerAdapter

class TemplateSelectCoroutine(
    private val viewModel: PurchaseViewModel
) {
    suspend fun run() {
        val db = viewModel.billingClient
        val listener = ListenerAdapter(28)
        // A null result returns early, leaving the list and the saved id unchanged.
        val searchBar = viewModel.executeRequest(
            requiresLogin = false,
            bridge = db,
            listener = listener,
            block = SuspendFetchTask(viewModel)
        ) as WorldTemplateList? ?: return

        val list = searchBar.list

        // Fallback order: the current template id, then the entry with isInitial "1", then the
        // first entry. The match is null only when the list is empty.
        var matchingTemplate = list.firstOrNull { it.id == viewModel.templateId.value }
        if (matchingTemplate == null) {
            matchingTemplate = list.firstOrNull { it.isInitial == "1" }
            if (matchingTemplate == null) {
                matchingTemplate = list.firstOrNull()
            }
        }

        viewModel.mutableState.setValue(list)
        val newId = matchingTemplate?.id
        viewModel.savedState.put(newId, "templateId")
    }
}
