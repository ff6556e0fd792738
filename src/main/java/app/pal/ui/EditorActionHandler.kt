package app.pal.ui

import android.view.KeyEvent
import android.widget.TextView
import app.activity.callback.DeleteAccountAction
import emmo.diary.app.activity.user.DeleteAccountActivity

/** Keyboard action on a text field, chosen by [kind]; 1 submits the account deletion like its button. */
class EditorActionHandler(private val owner: Any, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean = when (kind) {
        1 -> {
            DeleteAccountAction(owner as DeleteAccountActivity, 3).invoke(view)
            true
        }
        else -> false
    }
}
