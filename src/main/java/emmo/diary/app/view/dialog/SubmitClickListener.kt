/*
 * Click handler for SubmitDialog2. Action 0 dismisses. Other actions call onSubmit, then dismiss.
 * onSubmit must be assigned first, or that path throws.
 */
package emmo.diary.app.view.dialog

import android.view.View

class SubmitClickListener(val dialog: SubmitDialog2, val action: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (this.action) {
            0 -> {
                this.dialog.dismiss()
            }
            else -> {
                this.dialog.onSubmit.invoke()
                dialog.dismiss()
            }
        }
    }

}
