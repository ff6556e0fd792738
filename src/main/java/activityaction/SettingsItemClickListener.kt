/*
 * Handles a click on the settings profile screen in one of two ways picked by mode: mode 0 copies
 * a text field to the clipboard, and any other mode routes by the membership card's destination.
 * Destination ordinals 0 and 1 start an activity, while ordinal 2 builds a status dialog from the
 * current membership state, wires its buttons and dismissal to numbered callback objects bound to
 * the activity, and keeps the dialog in activity.messageDialog.
 */
package activityaction

import android.content.Intent
import android.view.View
import app.binding.ProfileBinding
import app.binding.ThemeCardBinding
import app.callbacks.ActionCallback
import app.pal.ui.ActionInvoker
import app.support.MultiTypeHolder
import app.sync2.HomeViewModel2
import app.sync2.MembershipCloudUiState
import emmo.diary.app.activity.setting.MembershipBenefitsActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.view.dialog.MessageDialog
import app.util.ArrayUtils
import kotlin.NoWhenBranchMatchedException
import emmo.diary.app.R

class SettingsItemClickListener(
    val binding: ProfileBinding,
    val activity: SettingsActivity,
    val mode: Int
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (mode) {
        0 -> {
            val text = binding.textView2.text.toString()
            // An empty field copies nothing and shows no toast; otherwise the toast message is
            // formatted with the copied text.
            if (text.length > 0) {
                activity.copyToClipboard(text)
                ArrayUtils.showToast(activity, activity.getString(R.string.settings_item_click_toast, text))
            }
        }
        else -> {
            // Ordinals 0 and 1 open an activity and 2 shows a status dialog. Any other ordinal
            // throws NoWhenBranchMatchedException.
            val ordinal = binding.membershipCard.destination.ordinal
            when (ordinal) {
            0 -> {
                activity.startActivity(Intent(activity, VipActivity::class.java))
                return
            }
            1 -> {
                activity.startActivity(Intent(activity, MembershipBenefitsActivity::class.java))
                return
            }
            2 -> {
                // The view model must be a HomeViewModel2; when its state holds no membership
                // value, the click does nothing.
                val membership = (activity.viewModel as HomeViewModel2)
                    .state
                    .value as MembershipCloudUiState?
                if (membership != null) {
                    val dialog = MessageDialog(activity, null)
                    dialog.centered = true
                    dialog.prepare()
                    dialog.setAutoDismiss(false)
                    val string = activity.getString(R.string.settings_item_click_string)
                    dialog.setTitle(string)
                    dialog.setContent(activity.buildStatusMessage(membership))
                    dialog.setLeftButtonText(activity.getString(R.string.settings_item_click_2))
                    dialog.setRightButtonText(activity.getString(R.string.settings_item_click))
                    dialog.onLeftClick = ActionInvoker<Unit>(activity, 9)
                    dialog.onRightClick = { ActionCallback(18, dialog, activity)() }
                    val button = (dialog.binding as ThemeCardBinding).dateText
                    // loading xor true is the negation of loading: the button is disabled while
                    // loading is true and enabled otherwise.
                    button.isEnabled = membership.loading xor true
                    dialog.setOnDismissListener { MultiTypeHolder(activity, 16).onDismiss() }
                    dialog.show()
                    // The dialog reference is kept on the activity after show, so it stays
                    // reachable once this listener returns.
                    activity.messageDialog = dialog
                    return
                }
                return
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
            }
        }
        }
    }
}
