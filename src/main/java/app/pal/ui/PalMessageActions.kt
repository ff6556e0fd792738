/*
 * Runs one of several pal-message screen actions, chosen by kind when invoked. Kind 1 builds and
 * returns a revoke-authorization confirm dialog. Kind 2 asks the view model to refresh. Any other
 * kind returns Unit.
 */
package app.pal.ui

import app.net.result.PalLoadStatus
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalMessageActivity
import emmo.diary.app.view.dialog.ConfirmDialogView

class PalMessageActions(
    private val activity: PalMessageActivity,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // The dialog is returned but not shown here, so the caller decides when to show it.
        1 -> ConfirmDialogView(activity).apply {
            setTitle(activity.getString(R.string.title_revoke_authorization))
            setContent(activity.getString(R.string.revoke_authorization_description_content))
            setLeftButtonText(activity.getString(R.string.dialog_cancel))
            setRightButtonText(activity.getString(R.string.confirm))
            // The confirm button gets a kind 0 instance, which falls through to the else branch.
            setOnRightClick(PalMessageActions(activity, 0))
        }

        2 -> {
            activity.viewModel.requestRefresh(true)
            Unit
        }

        else -> Unit
    }
}
