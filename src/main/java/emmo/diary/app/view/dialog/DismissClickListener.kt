/*
 * Click handler for RestorePreviewDialog. It always dismisses first, then runs onRestore for
 * action 0 or onCancel for any other value. A null callback is skipped.
 */
package emmo.diary.app.view.dialog

import android.view.View

class DismissClickListener(val dialog: RestorePreviewDialog, val action: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (this.action) {
            0 -> {
                this.dialog.dismiss()
                dialog.onRestore?.invoke()
            }
            else -> {
                this.dialog.dismiss()
                dialog.onCancel?.invoke()
            }
        }
    }

}
