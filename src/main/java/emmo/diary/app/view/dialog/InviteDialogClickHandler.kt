/*
 * Routes InviteView clicks by action number. 0 copies the code, 1 invites, 2 opens the records and
 * any other number dismisses the view.
 */
package emmo.diary.app.view.dialog

import android.view.View

class InviteDialogClickHandler(private val owner: InviteView, val action: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        when (action) {
            // The copy is skipped while inviteCode is empty. A null callback also does nothing.
            0 -> if (owner.inviteCode.isNotEmpty()) {
                owner.onCopyCode?.invoke(owner.inviteCode)
            }

            1 -> owner.onInvite?.invoke()
            2 -> owner.onViewRecords?.invoke()
            else -> owner.dismiss()
        }
    }
}
