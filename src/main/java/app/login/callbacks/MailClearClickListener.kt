/*
 * Empties one field of ob on click. Mode 0 clears titleInput and any other mode clears
 * contentInput, which fires that field's TextWatchers.
 */
package app.login.callbacks

import android.view.View
import app.binding.EditDiaryBinding

internal class MailClearClickListener(
    val ob: EditDiaryBinding,
    val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                ob.titleInput.setText("")
            }
            else -> {
                ob.contentInput.setText("")
            }
        }
    }
}
