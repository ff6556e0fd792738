/*
 * Fetches through the request gate and updates the search view model's live data according to the
 * result type. Ok republishes copies of the empty and loading data, clears the message and sets
 * hasMoreData. Either error result shows a dialog message, and refreshing is always reset at the
 * end.
 */
package app.sync2

import app.util2.AppUtils
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class RefreshAccountData(
    private val viewModel: SearchViewModel,
) {
    suspend fun refresh() {
        val refreshing = viewModel.refreshingData
        var shouldReloadProject = false
        try {
            when (val query = viewModel.requestGate.fetchQuery()) {
                is Ok -> {
                    shouldReloadProject = true
                    // Each element is copied into a new ArrayList, so observers receive a new list
                    // instance; a null value stays null.
                    viewModel.emptyData.value = viewModel.emptyData.value?.map { it.copy() }?.let { ArrayList(it) }
                    viewModel.messageData.value = null
                    // The copied loadingData value is published to both loadingData and
                    // navigationData, and neither is touched when loadingData is null.
                    viewModel.loadingData.value?.copy()?.let { pal ->
                        viewModel.loadingData.value = pal
                        viewModel.navigationData.value = pal
                    }
                    viewModel.hasMoreData.value = true
                }

                is BizError -> {
                    // A null or blank business message falls back to the same formatted string
                    // that the ExceptionResult branch shows.
                    viewModel.dialogData.value = query.msg.takeUnless { it.isNullOrBlank() }
                        ?: AppUtils.getFormattedString(2131953260)
                }

                is ExceptionResult -> {
                    viewModel.dialogData.value = AppUtils.getFormattedString(2131953260)
                }
            }
        } finally {
            refreshing.value = false
            // The flag is set as soon as Ok is matched, so even an exception thrown later in that
            // branch still triggers the forced reload, which happens after refreshing becomes
            // false.
            if (shouldReloadProject) {
                viewModel.requestRefresh(forceReload = true)
            }
        }
    }
}
