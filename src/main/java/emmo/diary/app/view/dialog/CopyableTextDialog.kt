/*
 * A dialog whose copy button puts a string resource onto the system clipboard as plain text and
 * confirms with a toast. The dialog stays open after copying. The cancel and close buttons each
 * just dismiss it.
 */
package emmo.diary.app.view.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.ImageRowBinding4
import app.util.ArrayUtils
import app.util2.CommonUtils
import emmo.diary.app.R

class CopyableTextDialog(context: Context, attrs: AttributeSet? = null) :
    BeautyDialogView<ImageRowBinding4>(context, attrs) {

    override fun setupContent() {
        CommonUtils.setClickAction(binding.btnCopy) {
            val clipboard: ClipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // The clip label is null, and the text is always the R.string.developing resource, so
            // the copied text does not depend on anything set on this dialog.
            val clip = ClipData.newPlainText(null, context.getString(R.string.developing))
            clipboard.setPrimaryClip(clip)
            ArrayUtils.showToast(context, context.getString(R.string.has_copied))
        }

        CommonUtils.setClickAction(binding.btnCancel) {
            dismiss()
        }

        CommonUtils.setClickAction(binding.btnClose) {
            dismiss()
        }
    }

    companion object {
        const val TYPE_DEFAULT = 0

    }


}
