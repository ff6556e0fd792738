/*
 * Text watcher for a save emoji panel that cuts the text to 200 characters after each change and
 * shows a toast whenever it cuts.
 */
package app.diary.ui

import android.text.Editable
import android.text.TextWatcher
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.view.SaveEmjPanel

internal class MaxLengthTextWatcher(private val panel: SaveEmjPanel) : TextWatcher {
    private var isTriggeringCallback: Boolean = false
    override fun afterTextChanged(editable: Editable?) {
        // A null Editable counts as length 0. For example, pasting to a length of 250 deletes
        // indexes 200 to 249, leaving 200, and deleting re-fires this method.
        if (!this.isTriggeringCallback && (editable?.length ?: 0) > 200) {
            // guard against re-entry while trimming the text
            this.isTriggeringCallback = true
            editable?.delete(200, editable.length)
            this.isTriggeringCallback = false
            ArrayUtils.showToastRes(panel.getContext(), R.string.max_length_limit_200)
        }
    }

    override fun beforeTextChanged(var1: CharSequence?, var2: Int, var3: Int, var4: Int) {
    }

    override fun onTextChanged(var1: CharSequence?, var2: Int, var3: Int, var4: Int) {
    }

}
