/*
 * A configurable message dialog with a title, a message, a close icon and two buttons backed by
 * the dateText and countText views. Setters hide the title, message or left button when given an
 * empty string. Left and right taps run onLeftClick or onRightClick and dismiss only when
 * autoDismiss is set, while the close icon always dismisses. Setting the left button text also
 * adjusts the right button's start margin.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import app.base.BeautyDialogView
import app.binding.ThemeCardBinding
import app.util2.CommonUtils

class MessageDialog(context: Context, attrs: AttributeSet? = null) :
    BeautyDialogView<ThemeCardBinding>(context, attrs) {

    var onLeftClick: (() -> Unit)? = null
    var onRightClick: (() -> Unit)? = null

    /**
     * Defaults to false, so button taps leave the dialog open unless setAutoDismiss(true) is
     * called.
     */
    private var autoDismiss: Boolean = false

    /** Centers the message text instead of starting it at the edge. */
    var centered: Boolean = false
        set(value) {
            field = value
            binding.subtitleText.gravity = if (value) Gravity.CENTER else Gravity.START
        }

    override fun setupContent() {
        CommonUtils.setClickAction(binding.iconImage) {
            dismiss()
        }

        CommonUtils.setClickAction(binding.dateText) {
            // The callback always runs before any dismissal.
            onLeftClick?.invoke()
            if (autoDismiss) {
                dismiss()
            }
        }

        CommonUtils.setClickAction(binding.countText) {
            onRightClick?.invoke()
            if (autoDismiss) {
                dismiss()
            }
        }
    }

    fun setTitle(text: String) {
        binding.titleText.apply {
            // An empty title uses GONE, which removes the view from layout instead of leaving
            // blank space.
            visibility = if (text.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setText(text)
        }
    }

    fun setContent(text: String) {
        binding.subtitleText.setText(text)
        binding.subtitleText.visibility = if (text.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setLeftButtonText(text: String) {
        binding.dateText.apply {
            setText(text)
            visibility = if (text.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }


        // 6 dp in pixels, truncated: at density 2.75 this is 16.5, stored as 16.
        val gap = (6f * resources.displayMetrics.density).toInt()
        binding.countText.updateLayoutParams<LinearLayout.LayoutParams> {
            // When the left button is hidden, the right button drops its start margin so no stray
            // gap remains.
            if(text.isEmpty()){
                marginStart = 0
            }else{
                marginStart = gap
            }

        }

    }

    /**
     * Unlike the other setters, this one never changes visibility, so the right button keeps its
     * current visibility even for an empty string.
     */
    fun setRightButtonText(text: String) {
        binding.countText.setText(text)

    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    fun getAutoDismiss(): Boolean {
        return autoDismiss
    }

    companion object {
        const val TYPE_DEFAULT = 0

    }

}
