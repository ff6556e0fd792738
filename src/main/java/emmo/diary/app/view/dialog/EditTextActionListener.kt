/*
 * Click handler for EditTextDialog. Kind 0 cancels by dismissing. Any other kind passes the input
 * text to onConfirm, or an empty string when the text is null, then dismisses.
 */
package emmo.diary.app.view.dialog

import android.view.View

class EditTextActionListener(
    private val target: EditTextDialog,
    private val kind: Int
) : Function1<View, Unit> {

    override fun invoke(parameter: View) {
        when (kind) {
            0 -> {
                target.dismiss()
            }

            else -> {
                target.onConfirm?.invoke(target.binding.inputText.text?.toString().orEmpty())
                target.dismiss()
            }
        }
    }
}
