package emmo.diary.app.view.dialog

import android.view.View

// Click handler shared by the buttons of [InviteDialog]; [index] selects the action.
class InviteClickHandler(
    private val dialog: InviteDialog,
    private val index: Int,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (this.index) {
            // Only index 0 dismisses; other indices call onInvite and keep the dialog open.
            0   -> dialog.dismiss()
            else -> dialog.onInvite?.invoke()
        }
    }
}
