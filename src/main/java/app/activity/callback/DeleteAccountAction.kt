/*
 * Callback for the account-deletion screen whose branch is fixed by the kind given at
 * construction: 0 refreshes the activity's button states, 1 restarts at JoinActivity once a true
 * result arrives, 2 closes the screen, and any other kind validates input and shows a confirmation
 * SubmitDialog.
 */
package app.activity.callback

import android.content.Intent
import android.view.View
import app.pal.ui.ActionInvoker
import app.reflect.ActivityNavigator
import app.util2.CommonUtils
import app.world.flower.ServiceFactory
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.user.DeleteAccountActivity
import emmo.diary.app.view.dialog.DialogButtonListener
import emmo.diary.app.view.dialog.SubmitDialog

class DeleteAccountAction(private val activity: DeleteAccountActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val isChecked = value as Boolean
                activity.updateButtonStates()
            }

            1 -> {
                // Kinds 0 and 1 cast the value to Boolean, so a null or non-Boolean value throws;
                // false here leaves the screen open.
                val isVerified = value as Boolean
                if (isVerified) {
                    val intent = Intent(activity, JoinActivity::class.java)
                    // NEW_TASK with CLEAR_TASK makes JoinActivity the root of a fresh task, and
                    // finishAffinity closes the remaining activities of this affinity, so Back
                    // cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finishAffinity()
                }
            }

            2 -> {
                activity.finish()
            }

            else -> {
                if (activity.isInputValid()) {
                    // A new dialog is built only when none is stored or the stored one has no
                    // parent; saving it in submitDialog at the end lets later taps skip this while
                    // it is attached.
                    if (activity.submitDialog?.parent == null) {
                        ActivityNavigator.hideKeyboard(activity)
                        val dialog = SubmitDialog(activity, null)
                        var kind: Int = 5
                        dialog.onSubmit =
                                ServiceFactory(kind)
                        val dialogBinding = dialog.binding
                        val leftButton = dialogBinding.leadingIcon
                        kind = 0
                        CommonUtils.setClickAction(
                                leftButton,
                                DialogButtonListener(dialog, kind)
                        )
                        val rightButton = dialogBinding.trailingIcon
                        CommonUtils.setClickAction(rightButton, DialogButtonListener(dialog, 1))
                        var sendSubmitEvent: Int = 14
                        dialog.onSubmit = ActionInvoker<Unit>(activity, sendSubmitEvent)
                        dialog.show()
                        activity.submitDialog = dialog
                    }
                }
            }
        }

    }
}
