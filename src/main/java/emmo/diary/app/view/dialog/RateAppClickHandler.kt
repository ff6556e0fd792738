/*
 * Handles CornerRadiusDialog's buttons. Index 0 shows a later toast and dismisses, and any other
 * index dismisses, then tries to open the store page for this app's package and shows a toast when
 * that fails.
 */
package emmo.diary.app.view.dialog

import android.view.View
import app.diary.media.NoticeRouter
import app.util.ArrayUtils
import emmo.diary.app.R

// Click handler shared by the buttons of [CornerRadiusDialog]; [index] selects the action.
class RateAppClickHandler(
    private val dialog: CornerRadiusDialog,
    private val index: Int,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (this.index) {
            0   -> {
                ArrayUtils.showToast(dialog.context, R.string.rate_app_later_toast)
                dialog.dismiss()
            }
            else -> {
                // The dialog is dismissed first, so it closes whether or not the store opens.
                dialog.dismiss()
                if (NoticeRouter.openAppStore(dialog.context, dialog.context.packageName).not()) {
                    ArrayUtils.showToast(dialog.context, R.string.text_play_store_unavailable)
                }
            }
        }
    }
}
