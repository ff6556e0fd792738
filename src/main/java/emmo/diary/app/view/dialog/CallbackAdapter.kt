package emmo.diary.app.view.dialog

import app.binding.RefreshListBinding12
import app.util.ArrayUtils
import app.activityresult.b_2
import q6.d_2
import t6.e_2

/**
 * owner's type depends on the call: c expects a ThanksListDialog, f a PromotionFragment.
 */
class CallbackAdapter(private val owner: Any) : b_2<Any?>, e_2 {
    override fun c(view: d_2) {
        // ThanksListDialog refresh behaviour
        val dialog = owner as ThanksListDialog
        dialog.requestCount++
        dialog.loading = false
        // Paging restarts at page 1 and the refresh indicator is cleared before the first page is
        // reloaded.
        dialog.pageIndex = 1
        dialog.hasMore = true
        (dialog.getBinding() as RefreshListBinding12).refreshLayout.B(false)
        dialog.loadNextPage()
    }
    override fun f(result: Any?) {
        val granted = result as Boolean
        val dialog = owner as PromotionFragment
        // Clears the flag set when DialogActionHandler launched the permission request.
        dialog.permissionGranted = false
        if (granted) {
            dialog.viewModel.startSave()
        } else {
            dialog.context?.let { ctx -> ArrayUtils.showToast(ctx, 2131954079) }
        }
        dialog.updateButton()
    }
}
