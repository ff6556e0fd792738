/*
 * Click callback for an ItemPickerDialog: mode 0 passes the selected item to onConfirm, and any
 * other mode dismisses the dialog.
 */
package emmo.diary.app.view.dialog

class ConfirmClickListener2(
    private val dialog: ItemPickerDialog,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(view: Any) {
        when (mode) {
            0 -> {
                // With nothing selected, mode 0 returns early and the dialog stays open.
                val item = dialog.selectedItem ?: return
                dialog.onConfirm.invoke(item)
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
