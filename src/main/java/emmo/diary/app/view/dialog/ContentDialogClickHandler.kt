/*
 * Click handler for a ContentDialog: type 0 runs onCheck and any other type runs onCancel. The
 * callback fires before the dialog is dismissed.
 */
package emmo.diary.app.view.dialog

import android.view.View

class ContentDialogClickHandler(private val owner: ContentDialog, private val type: Int) :
    Function1<View, Unit> {
    override fun invoke(p1: View) {
        when (type) {
            0 -> {
                owner.onCheck?.invoke()
                owner.dismiss()
            }
            else -> {
                owner.onCancel?.invoke()
                owner.dismiss()

            }
        }
    }
}
