package emmo.diary.app.view.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** The keyboard's done (or enter) key in [RedeemCodeDialog] submits the code like its button. */
internal class RedeemEditorActionListener(private val dialog: RedeemCodeDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || enter) {
            dialog.submitCode()
            return true
        }
        return false
    }
}
