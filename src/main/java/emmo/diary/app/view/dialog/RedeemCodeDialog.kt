/*
 * Collects a redeem code and passes it to onRedeem. setupContent wires the button and icon to
 * RedeemCodeClickHandler actions 0 and 1 and attaches a FieldWatcher and an editor-action listener
 * to the field. setSubmitting(true) locks every control, clears canBack and dimDismiss, and
 * changes the button label while a request runs; setSubmitting(false) undoes all of it.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.EditTextBinding
import emmo.diary.app.R
import app.util2.CommonUtils
import app.pal.ui.FieldWatcher

class RedeemCodeDialog(context: Context, attrs: AttributeSet?) :
    BeautyDialogView<EditTextBinding>(context, attrs) {

    var onRedeem: ((String) -> Unit)? = null

    override fun setupContent() {
        // The radius is 20dp converted with the application's display metrics, e.g. 60px at
        // density 3.
        setContentViewCornerRadius(
            android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP,
                20f,
                AppBootstrap.getApplication().getResources().getDisplayMetrics()
            )
        )
        CommonUtils.setClickAction(binding.button, RedeemCodeClickHandler(this, 0))
        CommonUtils.setClickAction(binding.icon, RedeemCodeClickHandler(this, 1))
        binding.editText.addTextChangedListener(FieldWatcher(this, 6))
        binding.editText.setOnEditorActionListener(RedeemEditorActionListener(this))
    }

    fun setSubmitting(submitting: Boolean) {
        binding.button.isEnabled = !submitting
        binding.editText.isEnabled = !submitting
        binding.icon.isEnabled = !submitting
        canBack = !submitting
        dimDismiss = !submitting
        binding.button.setText(
            if (submitting) R.string.redeem_code_submitting else R.string.redeem_code_submit,
        )
    }

    fun submitCode() {
        // setSubmitting(true) disables the button, so this guard drops any repeat submit while a
        // request runs, whatever triggered it.
        if (!binding.button.isEnabled) return
        // Surrounding spaces are trimmed, e.g. " ab " becomes "ab"; null text becomes empty.
        val code = binding.editText.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            binding.editText.error = context.getString(R.string.redeem_code_empty)
            binding.editText.requestFocus()
            return
        }
        // When onRedeem is unset, a valid code is dropped without any message.
        onRedeem?.invoke(code)
    }

    private companion object {
        const val defaultCode = 0
    }
}
