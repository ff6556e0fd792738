/*
 * Shows or hides a clear icon on ob depending on whether the watched text is empty. Mode 0 drives
 * iconLeft and any other mode drives iconRight, so each field gets its own watcher.
 */
package app.login.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.EditDiaryBinding

internal class ClearButtonTextWatcher(
    val ob: EditDiaryBinding,
    val mode: Int,
) : TextWatcher {
    /**
     * The check runs after every edit. Typing into an empty field shows the icon, and deleting the
     * last character hides it with GONE, which also frees the icon's layout space.
     */
    override fun afterTextChanged(s: Editable) {
        when (mode) {
            0 -> {
                val length = s.length
                if (length == 0) {
                    ob.iconLeft.setVisibility(View.GONE)
                } else {
                    ob.iconLeft.setVisibility(View.VISIBLE)
                }
            }
            else -> {
                val length = s.length
                if (length == 0) {
                    ob.iconRight.setVisibility(View.GONE)
                } else {
                    ob.iconRight.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * This method and onTextChanged return at once in every branch.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> return
            else -> return
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> return
            else -> return
        }
    }
}
