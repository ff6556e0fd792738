package emmo.diary.app.view.dialog

import android.view.View

// Click handler shared by the buttons of [RedeemCodeDialog]; [index] selects the action.
class RedeemCodeClickHandler(
    private val dialog: RedeemCodeDialog,
    private val index: Int,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (this.index) {
            // Index 0 submits the code; every other index dismisses the dialog.
            0   -> dialog.submitCode()
            else -> dialog.dismiss()
        }
    }
}
