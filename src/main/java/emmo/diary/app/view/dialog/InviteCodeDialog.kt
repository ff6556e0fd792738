/*
 * Dialog view over ThemeItemBinding whose right icon copies the invite code and whose left icon
 * closes the dialog. Both icons use CopyCodeClickListener, with types 0 and 1.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.ThemeItemBinding
import app.util2.setClickAction

class InviteCodeDialog(
    context: Context,
    attrs: AttributeSet?
) : BeautyDialogView<ThemeItemBinding>(context, attrs) {
    override fun setupContent() {
        with(binding) {
            // Setup icon
            iconRight.setClickAction (CopyCodeClickListener(this@InviteCodeDialog,0))
            // Type 1 reaches the listener's else branch, which dismisses this dialog.
            iconLeft.setClickAction(CopyCodeClickListener(this@InviteCodeDialog,1))
        }
    }

    companion object {
        const val NO_VALUE = 0
    }
}
