package app.pal.ui

import app.net.result.PalLoadStatus
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalMessageActivity
import emmo.diary.app.view.dialog.ConfirmDialogView

class PalMessageActions(
    private val activity: PalMessageActivity,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Kind 1 returns the dialog unshown, and the caller must show it; every other kind returns
     * Unit.
     */
    override fun invoke(): Any? = when (kind) {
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

        1 -> ConfirmDialogView(activity).apply {
            setTitle(activity.getString(R.string.title_revoke_authorization))
            setContent(activity.getString(R.string.revoke_authorization_description_content))
            setLeftButtonText(activity.getString(R.string.dialog_cancel))
            setRightButtonText(activity.getString(R.string.confirm))
            // Confirming runs kind 0.
            setOnRightClick(PalMessageActions(activity, 0))
        }

        2 -> {
            activity.viewModel.retry(true)
            Unit
        }

        else -> {
            activity.enablePermission()
            Unit
        }
    }
}
