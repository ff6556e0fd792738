/*
 * Shows a summary of a backup before it is restored. The companion show builds the dialog and
 * formats the manifest's byte size and its emotion, pack and asset counts into the preview. It
 * then stores the caller's callback in onRestore and displays the dialog. The buttons go through
 * DismissClickListener, kind 0 for restore and kind 1 for cancel.
 */
package emmo.diary.app.view.dialog

import app.sync2.CoroutineUtils
import app.base.BeautyDialogView
import app.binding.DialogBinding
import app.util2.CommonUtils
import app.AppBootstrap
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import app.backup.Preview
import emmo.diary.app.R

class RestorePreviewDialog(context: Context, attrs: AttributeSet?) :
    BeautyDialogView<DialogBinding>(context, attrs) {
    var onRestore: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    override fun setupContent() {
        setContentViewCornerRadius(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 28f, AppBootstrap.getApplication().resources.displayMetrics))

        // Only the cancel button gets the 500 throttle window; restore clicks are not throttled
        // here.
        CoroutineUtils.throttleClicks(binding.cancelButton, 500)
        CommonUtils.setClickAction(binding.cancelButton, DismissClickListener(this, 1))
        CommonUtils.setClickAction(binding.restoreButton, DismissClickListener(this, 0))
    }

    fun close() = dismiss()

    fun setPreview(text: String) {
        binding.previewText.text = text
    }

    companion object {
        const val defaultStyle = 0

        /** Shows the counts of the backup read into [preview]; [onConfirm] runs when the user restores. */
        fun show(context: Context, preview: Preview, onConfirm: () -> Unit): RestorePreviewDialog =
            RestorePreviewDialog(context, null).apply {
                val manifest = preview.manifest
                // The format arguments go in this order: bytes, emotion count, pack count, asset
                // count. For example, a manifest with 3 assets passes 3 last.
                setPreview(context.getString(R.string.backup_restore_counts,
                    manifest.dataBytes, manifest.emotionCount, manifest.packCount, manifest.assets.size))
                // onRestore is assigned before show(), so it is in place before the user can press
                // restore.
                onRestore = onConfirm
                show()
            }
    }
}
