/*
 * Click handler for an AmountPickerView: type 0 only dismisses, and any other type passes
 * selectedAmount to onConfirm, if it is set, and then dismisses.
 */
package emmo.diary.app.view.dialog

import android.view.View

class PickerClickHandler(private val owner: AmountPickerView, private val type: Int) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                owner.dismiss()
            }

            else -> {
                owner.onConfirm?.invoke(owner.selectedAmount)
                owner.dismiss()
            }
        }
    }
}
