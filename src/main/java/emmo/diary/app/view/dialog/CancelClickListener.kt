/*
 * Click handler for ConfirmDialog2. Action 0 only dismisses. Any other value runs onAccept, if one
 * is set, and then dismisses.
 */
package emmo.diary.app.view.dialog

import android.view.View

class CancelClickListener(val dialog: ConfirmDialog2, val action: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (this.action) {
            0 -> {
                this.dialog.dismiss()
            }
            else -> {
                this.dialog.onAccept?.invoke()
                dialog.dismiss()
            }
        }
    }

}
