/*
 * Routes two framework callbacks to one owner object. A pull-to-refresh resets the dialog's paging
 * state and reloads from page 1. A permission result clears the pending-request flag, then either
 * starts the sync or shows a toast, and redraws the button in both cases.
 */
package emmo.diary.app.view.dialog

import app.util.ArrayUtils
import androidx.activity.result.ActivityResultCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import emmo.diary.app.R

/**
 * owner's type depends on the call: onRefresh expects a ThanksListDialog, onActivityResult a PromotionFragment.
 */
class CallbackAdapter(private val owner: Any) : ActivityResultCallback<Any?>, OnRefreshListener {
    override fun onRefresh(view: RefreshLayout) {
        // ThanksListDialog refresh behaviour
        val dialog = owner as ThanksListDialog
        dialog.requestCount++
        dialog.loading = false
        dialog.pageIndex = 1
        dialog.hasMore = true
        // Load-more stays off while page 1 is being reloaded.
        dialog.binding.refreshLayout.setEnableLoadMore(false)
        dialog.loadNextPage()
    }
    override fun onActivityResult(result: Any?) {
        // The result must be a non-null Boolean; anything else throws here.
        val granted = result as Boolean
        val fragment = owner as PromotionFragment
        // The flag is cleared before branching so that updateButton sees the request as finished
        // in both outcomes.
        fragment.permissionGranted = false
        if (granted) {
            fragment.viewModel.startSync()
        } else {
            fragment.context?.let { ctx -> ArrayUtils.showToast(ctx, R.string.callback_toast_3) }
        }
        fragment.updateButton()
    }
}
