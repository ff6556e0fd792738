package emmo.diary.app.view.dialog

import android.view.View

// Click handler shared by the buttons of [PermissionDialog]; [index] selects the action.
class PermissionOptionClickHandler(
    private val dialog: PermissionDialog,
    private val index: Int,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (this.index) {
            0   -> dialog.dismiss()
            else -> {
                // Confirm copies the highlighted row's value into currentPermission; cancel leaves
                // it unchanged, so the next show resets the highlight.
                dialog.currentPermission = PermissionDialog.Companion.options[dialog.selectedIndex]
                dialog.onPermissionSelected(dialog.currentPermission)
                dialog.dismiss()
            }
        }
    }
}
