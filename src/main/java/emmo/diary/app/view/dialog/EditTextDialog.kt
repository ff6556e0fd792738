/*
 * A dialog with one text field. The leading icon cancels and the trailing icon confirms, both
 * through EditTextActionListener, and onConfirm receives the typed text. setMultiline switches
 * between a single 44 dp line and a 132 dp box of at least six lines. show hands focus to the
 * field through FocusInputRunnable 150 ms after the dialog appears.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.text.InputType
import android.view.Gravity
import app.base.BeautyDialogView
import app.binding.EditTextRowBinding
import app.util2.CommonUtils

class EditTextDialog(context: Context) : BeautyDialogView<EditTextRowBinding>(context, null) {
    var onConfirm: ((String) -> Unit)? = null

    override fun setupContent() {
        CommonUtils.setClickAction(
            binding.leadingIcon,
            EditTextActionListener(this, 0)
        )
        CommonUtils.setClickAction(
            binding.trailingIcon,
            EditTextActionListener(this, 1)
        )
    }

    override fun show() {
        super.show()
        postDelayed(FocusInputRunnable(this, 3), 150L)
    }

    fun setHint(hint: CharSequence) {
        binding.inputText.hint = hint
    }

    fun setMultiline(multiline: Boolean) {
        val editText = binding.inputText
        editText.apply {
            isSingleLine = !multiline
            minLines = if (multiline) 6 else 1
            // A multiline field has no upper line limit; single-line mode caps it at one line.
            maxLines = if (multiline) Integer.MAX_VALUE else 1
            gravity = if (multiline) Gravity.TOP or Gravity.START else Gravity.CENTER_VERTICAL
            inputType = if (multiline) {
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            layoutParams = layoutParams.also {
                // The dp height is scaled to pixels and rounded, e.g. 132 dp at density 2.0 gives
                // 264 px.
                it.height = (CommonUtils.roundFloat((if (multiline) 132 else 44) * resources.displayMetrics.density))
            }
        }
    }

    fun setText(text: CharSequence) {
        binding.inputText.also {
            it.setText(text)
            // Puts the cursor after the last character of the new text; null text places it at 0.
            it.setSelection(binding.inputText.text?.length ?: 0)
        }
    }

    fun setTitle(title: CharSequence) {
        binding.titleText.setText(title)
    }
}
