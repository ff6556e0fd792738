package emmo.diary.app.view.dialog

import android.view.View

// Click handler shared by the buttons of [ExportDialog]; [index] selects the action.
class ExportClickHandler(
    private val dialog: ExportDialog,
    private val index: Int,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (this.index) {
            // Indices 0 and 1 both dismiss; any other index calls onExport and leaves the dialog
            // open.
            0   -> dialog.dismiss()
            1   -> dialog.dismiss()
            else -> dialog.onExport?.invoke()
        }
    }
}
