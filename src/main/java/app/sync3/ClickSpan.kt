/*
 * A clickable text span whose click action and link style depend on mode: mode 0 opens a two-icon
 * dialog from a SyncActivity, while any other mode copies a fixed text to the clipboard and shows
 * a toast from a CountdownDialog. The target must match the mode, because onClick casts it without
 * a check.
 */
package app.sync3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import app.binding.ImagePairBinding
import app.util2.AppUtils
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.view.dialog.BlankDialog
import emmo.diary.app.view.dialog.CountdownDialog
import emmo.diary.app.view.dialog.DismissClickHandler
import app.util.ArrayUtils

class ClickSpan(val target: KeyEvent.Callback, val mode: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (mode) {
            0 -> {
                SyncActivity.defaultIndex
                // A mode-0 span built with a target that is not a SyncActivity throws
                // ClassCastException here.
                val activity = target as SyncActivity
                val dialog = BlankDialog(activity, null)
                // Each icon gets its own DismissClickHandler, told apart by the index 0 or 1.
                val clickHandler = DismissClickHandler(dialog, 0)
                CommonUtils.setClickAction(
                    (dialog.getBinding() as ImagePairBinding).iconOne,
                    clickHandler
                )
                val clickHandler2 = DismissClickHandler(dialog, 1)
                CommonUtils.setClickAction(
                    (dialog.getBinding() as ImagePairBinding).iconTwo,
                    clickHandler2
                )
                dialog.show()
            }

            else -> {
                // Every non-zero mode lands here, so the target must be a CountdownDialog, whose
                // context supplies both the clipboard service and the toast text.
                val dialog = target as CountdownDialog
                val systemService =
                    dialog.getContext().getSystemService(Context.CLIPBOARD_SERVICE)
                (systemService as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        null,
                        "support@app.example"
                    )
                )
                ArrayUtils.showToast(dialog.getContext(), dialog.getContext().getString(R.string.share_copy_tip))
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (mode) {
            0 -> {
                super.updateDrawState(ds)
                ds.setColor(AppUtils.getColorRes(R.color.secondary))
                ds.setUnderlineText(true)
                // A bgColor of 0 draws no background, leaving only the secondary-colored
                // underlined text.
                ds.bgColor = 0
            }

            else -> {
                super.updateDrawState(ds)
            }
        }
    }
}
