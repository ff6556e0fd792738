package app.text

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import app.util.ArrayUtils
import emmo.diary.app.R

/** An action on the text shown in [view]; kind 4 copies [text] to the clipboard and says so. */
class TextViewAction(private val kind: Int, private val view: TextView, private val text: String) : () -> Unit {
    override fun invoke() {
        if (kind != 4) return
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        ArrayUtils.showToast(view.context, R.string.d_icon)
    }
}
