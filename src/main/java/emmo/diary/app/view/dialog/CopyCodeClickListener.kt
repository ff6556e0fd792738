/*
 * Click handler for the two InviteCodeDialog icons. Type 0 copies the invite_code string resource
 * to the clipboard as plain text and confirms with a copied_code toast; every other type dismisses
 * the dialog.
 */
package emmo.diary.app.view.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.util.ArrayUtils
import emmo.diary.app.R

class CopyCodeClickListener(
    val dialog: InviteCodeDialog,
    val type: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                val text = dialog.context.getString(R.string.invite_code)
                val clipboardManager = dialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is null, so only the text is passed to paste targets.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text))
                ArrayUtils.showToast(dialog.context, dialog.context.getString(R.string.copied_code))
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
