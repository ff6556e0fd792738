/*
 * Click handler for the notice dialog's buttons. Action 0 dismisses the dialog and finishes the
 * activity. Any other action dismisses it and starts an image export.
 */
package app.draw

import android.view.View
import emmo.diary.app.activity.EmjDrawActivity

class DialogButtonClick(private val dialog: DrawNoticeDialog, private val activity: EmjDrawActivity, private val action: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                activity.finish()
            }
            else -> {
                dialog.dismiss()
                activity.exportImage()
            }
        }
    }
}
