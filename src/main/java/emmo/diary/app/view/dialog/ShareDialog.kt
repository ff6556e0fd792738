/*
 * Share sheet with three buttons: secondButton saves locally, thirdButton shares, and firstButton
 * closes. The caller assigns the callbacks, and ShareClickListener dismisses the dialog before
 * invoking them.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.ButtonBarBinding
import app.sync2.CoroutineUtils
import app.util2.CommonUtils

class ShareDialog(context: Context?, attrs: AttributeSet?) : BeautyDialogView<ButtonBarBinding>(context, attrs) {
    /**
     * When null, tapping the share button just closes the dialog.
     */
    var onShare: (() -> Unit)? = null
    var onSaveLocal: (() -> Unit)? = null

    override fun setupContent() {
        // 28dp becomes pixels, e.g. 84px at density 3.0.
        setContentViewCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, AppBootstrap.getApplication().getResources().getDisplayMetrics()))
        val buttons: List<AppCompatButton> = listOf(binding.secondButton, binding.thirdButton)
        for (button in buttons) {
            // Only the two action buttons get weight 500. firstButton keeps its default weight.
            CoroutineUtils.setFontWeight(button, 500)
        }
        CommonUtils.setClickAction(binding.secondButton, (ShareClickListener(this, 0)))
        CommonUtils.setClickAction(binding.thirdButton, (ShareClickListener(this, 1)))
        CommonUtils.setClickAction(binding.firstButton, (ShareClickListener(this, 2)))
    }

    /**
     * Alias for dismiss.
     */
    fun close() = dismiss()

    companion object {
        const val ID: Int = 0
    }

}
