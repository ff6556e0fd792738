/*
 * Click callback for ImagePreviewDialog: mode 0 only dismisses it, and any other mode dismisses it
 * and then runs its detailLoad callback.
 */
package emmo.diary.app.view.dialog

class DismissClickListener2(
    private val dialog: ImagePreviewDialog,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(param: Any) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
                dialog.detailLoad.invoke()
            }
        }
    }
}
