/*
 * Empties one field of ob on click. Tag 0 clears secondEditText and any other tag clears
 * firstEditText, which fires that field's TextWatchers.
 */
package app.login.callbacks

import android.view.View
import app.binding.EntryEditorBinding

internal class PhoneClearClickListener(
    val ob: EntryEditorBinding,
    val tag: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (tag) {
            0 -> {
                ob.secondEditText.setText("")
            }
            else -> {
                ob.firstEditText.setText("")
            }
        }
    }
}
