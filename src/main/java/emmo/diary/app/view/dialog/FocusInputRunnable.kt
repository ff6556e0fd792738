/*
 * A Runnable that casts target to a dialog type chosen by index and moves focus into that dialog's
 * text field. Index 0 hands the target to DialogRefresher.refresh, 1 handles a ReplyDialog, 2 an
 * InputDialog, and any other value an EditTextDialog. The index must match target's runtime type,
 * or the cast throws ClassCastException.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager

// Deferred focus work; [index] selects which dialog type [target] is.
class FocusInputRunnable(
    private val target: KeyEvent.Callback,
    private val index: Int,
) : Runnable {

    override fun run() {
        when (this.index) {
            0   -> DialogRefresher.refresh(target as DialogRefresher)
            1   -> {
                val dialog = target as ReplyDialog
                dialog.binding.editText.requestFocus()
                // Only this branch and the last request the keyboard.
                val inputMethodManager = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced
                // one.
                inputMethodManager.showSoftInput(dialog.binding.editText, InputMethodManager.SHOW_IMPLICIT)
            }
            2   -> {
                val dialog = target as InputDialog
                dialog.binding.input.requestFocus()
            }
            else -> {
                val dialog = target as EditTextDialog
                dialog.binding.inputText.requestFocus()
                // The safe cast gives null if the service is not an InputMethodManager, and then
                // the keyboard request is skipped instead of throwing.
                val inputMethodManager = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                inputMethodManager?.showSoftInput(dialog.binding.inputText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

}
