/*
 * Click handler for ShareDialog. Action 0 runs onSaveLocal, 1 runs onShare, and any other value
 * only closes. The dialog is dismissed before the callback runs.
 */
package emmo.diary.app.view.dialog

import android.view.View

class ShareClickListener(val dialog: ShareDialog, val action: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (this.action) {
            0 -> {
                this.dialog.dismiss()
                dialog.onSaveLocal?.invoke()
            }
            1 -> {
                this.dialog.dismiss()
                dialog.onShare?.invoke()
            }
            else -> {
                this.dialog.dismiss()
            }
        }
    }

}
