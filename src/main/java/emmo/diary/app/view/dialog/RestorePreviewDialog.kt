package emmo.diary.app.view.dialog

import app.sync2.CoroutineUtils
import app.base.BeautyDialogView
import app.binding.DialogBinding
import app.util2.CommonUtils
import app.AppBootstrap
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

class RestorePreviewDialog(context: Context, attrs: AttributeSet?) :
    BeautyDialogView<DialogBinding>(context, attrs) {
    var onRestore: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    override fun setupContent() {
        // The 28dp radius is converted to pixels with the application's display metrics, so a
        // density of 2.0 gives 56px.
        setContentViewCornerRadius(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 28f, AppBootstrap.getApplication().resources.displayMetrics))

        // Only the cancel button is throttled, to 500 ms; the restore button is not.
        CoroutineUtils.throttleClicks(binding.cancelButton, 500)
        CommonUtils.setClickAction(binding.cancelButton, DismissClickListener(this, 1))
        CommonUtils.setClickAction(binding.restoreButton, DismissClickListener(this, 0))
    }

    fun setPreview(text: String) {
        binding.previewText.text = text
    }

    companion object {
        const val defaultStyle = 0
    }
}
