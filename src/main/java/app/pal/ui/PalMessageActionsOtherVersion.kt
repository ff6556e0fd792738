// Branches of PalMessageActions written for another version of the app: kind 0 is built only by kind 1's
// confirm (a dialog the other version's activity kept), other kinds by nothing; kept out of the build (README).
package app.pal.ui

import app.net.result.PalLoadStatus
import emmo.diary.app.activity.pal.PalMessageActivity

internal fun PalMessageActions.otherVersionKind0(activity: PalMessageActivity): Any? = when (kind) {
        0 -> {
            activity.viewModel.run {
                // Does nothing while a refresh runs or unless messageData is PAUSED_UNREAD.
                if (refreshingData.value == true) return@run
                if (messageData.value != PalLoadStatus.PAUSED_UNREAD) return@run
                if (selectedData.value != null) {
                    val list = emptyData.value
                    // Each item is copied, so observers get new instances even when the contents
                    // are unchanged.
                    emptyData.value = list?.map {
                        it.copy()
                    }

                    selectedData.value = PalLoadStatus.NORMAL
                    messageData.value = PalLoadStatus.NORMAL
                    hasMoreData.value = true
                } else {
                    // Bumping requestId and resetting the paging flags come before the refresh is
                    // flagged and started.
                    requestId++
                    refreshRequested = false
                    offlineData.value = false
                    firstPageLoading.value = false
                    nextPageLoading.value = false
                    toastData.value = null
                    refreshingData.value = true
                    refreshAccountData()
                }
            }
            Unit
        }

        else -> Unit
}

internal fun PalMessageActions.otherVersionElse(activity: PalMessageActivity): Any? = when (kind) {
        else -> {
            activity.enablePermission()
            Unit
        }
}
