/*
 * Maps a numeric type to a click action for a CosmeticDialogView. Type 0 only dismisses. Type 1
 * dismisses and then runs onAgain. Any other type dismisses and then runs onDecorate.
 */
package emmo.diary.app.view.dialog

import android.view.View

class ConfirmClickHandler(private val owner: CosmeticDialogView, private val type: Int) :
    Function1<View,Unit> {
    override fun invoke(p1: View) {
        when (type) {
            0 -> {
                owner.dismiss()

            }
            1 -> {
                // The dialog is dismissed before the callback runs, so a null callback just closes
                // it.
                owner.dismiss()
                owner.onAgain?.invoke()
            }
            else -> {
                owner.dismiss()
                owner.onDecorate?.invoke()
            }
        }
    }
}
