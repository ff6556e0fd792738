/*
 * A dialog view with close, cancel and export buttons. Close and cancel dismiss it, and export
 * runs the caller-set onExport callback, which does nothing while it is null.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.TwoTextBinding2
import app.util2.CommonUtils

class ExportDialog(
    context: Context,
    attrs: AttributeSet?,
) : BeautyDialogView<TwoTextBinding2>(context, attrs) {

    var onExport: (() -> Unit)? = null
    private var exported = false

    override fun setupContent() {
        CommonUtils.setClickAction(binding.closeButton) { dismiss() }
        CommonUtils.setClickAction(binding.cancelButton) { dismiss() }
        CommonUtils.setClickAction(binding.exportButton) { onExport?.invoke() }
    }

    override fun dismiss() {
        // The exported flag lets super.dismiss run at most once, so every later call returns
        // early, including repeated close or cancel taps.
        if (exported) return
        exported = true
        super.dismiss()
    }

    override fun onDetachedFromWindow() {
        callback.remove()
        super.onDetachedFromWindow()
    }

    override val supportsRtlLayout: Boolean
        get() = true

    companion object {
        const val defaultValue = 0
    }
}
