/*
 * Click handler for SubmitDialog. Kind 0 only dismisses. Any other kind runs onSubmit, which must
 * already be set because it is lateinit, then dismisses.
 */
package emmo.diary.app.view.dialog

import android.view.View

class DialogButtonListener(private val target: SubmitDialog, private val kind: Int) :
    Function1<View, Unit> {

    override fun invoke(parameter: View) {
        when (kind) {
            0 -> target.dismiss()
            else -> {
                target.onSubmit()
                target.dismiss()
            }
        }
    }
}
