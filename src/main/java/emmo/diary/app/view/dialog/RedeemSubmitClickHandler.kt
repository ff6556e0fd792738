/*
 * Handles RedeemCodeDialog3's buttons: index 0 sends the trimmed code to onRedeem, or focuses the
 * field again when it is empty, and any other index dismisses.
 */
package emmo.diary.app.view.dialog

import android.view.View

// Click handler shared by the buttons of [RedeemCodeDialog3]; [index] selects the action.
class RedeemSubmitClickHandler(
    private val dialog: RedeemCodeDialog3,
    private val index: Int,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (this.index) {
            0   -> {
                // The input is trimmed, so text of spaces around ab is sent as ab.
                val code = dialog.binding.text.text?.toString()?.trim().orEmpty()
                if (code.isEmpty()) {
                    dialog.binding.text.requestFocus()
                } else {
                    dialog.onRedeem?.invoke(code)
                }
            }
            else -> dialog.dismiss()
        }
    }
}
