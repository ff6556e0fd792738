/*
 * Click handler for QuantityDialog. Kind 0 lowers count but never below 1, and kind 1 raises it
 * but never above maxCount. The display is refreshed only when count changes, so pressing minus at
 * 1 does nothing. Kind 2 dismisses. Any other kind passes count to onConfirm, if one is set, then
 * dismisses.
 */
package emmo.diary.app.view.dialog

import android.view.View

class NumberPickerListener(
    private val target: QuantityDialog,
    private val kind: Int
) : Function1<View, Unit> {

    override fun invoke(parameter: View) {
        when (kind) {
            0 -> {
                if (target.count > 1) {
                    target.count -= 1
                    target.updateDisplay()
                }
            }

            1 -> {
                if (target.count < target.maxCount) {
                    target.count += 1
                    target.updateDisplay()
                }
            }

            2 -> {
                target.dismiss()
            }

            else -> {
                val onConfirm = target.onConfirm
                if (onConfirm != null) {
                    onConfirm(Integer.valueOf(target.count))
                }
                target.dismiss()
            }
        }
    }
}
