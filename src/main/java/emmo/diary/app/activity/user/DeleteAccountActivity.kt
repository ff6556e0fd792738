/*
 * Confirmation screen for deleting the account: the submit view is enabled only when nothing is in
 * progress and the trimmed input equals the R.string.text_delete text. The two "in progress"
 * LiveData values, flag and toggle, are observed through ForwardingObserver and routed to
 * DeleteAccountAction codes 0 and 1. Clicks, text changes and the editor action also go out
 * through numbered handlers that receive this activity. updateButtonStates is the single place
 * that turns current state into enabled, alpha and visibility values, and it runs once at the end
 * of initObserver.
 */
package emmo.diary.app.activity.user

import activityaction.ForwardingObserver
import android.view.View
import app.activity.callback.DeleteAccountAction
import app.base.BaseActivity
import app.binding.EditImageBinding
import app.util2.setClickAction
import app.pal.ui.EditorActionHandler
import app.pal.ui.FieldWatcher
import app.sync2.ToggleViewModel
import emmo.diary.app.R
import emmo.diary.app.view.dialog.SubmitDialog
import handler.ViewActionHandler
import androidx.core.graphics.Insets
import kotlin.math.max

/**
 * 注销账号确认页。
 *
 * 输入与提示一致的确认文字后才允许提交注销。
 */
class DeleteAccountActivity : BaseActivity<EditImageBinding, ToggleViewModel>() {
    companion object {
        const val initialCode = 0
    }

    /**
     * Kept as a field so onDestroy can dismiss it; it stays null until something assigns a dialog.
     */
    var submitDialog: SubmitDialog? = null

    override fun initView() {}

    override fun initData2() {
        viewModel.flag.observe(this, ForwardingObserver(DeleteAccountAction(this, 0), 6))
        viewModel.toggle.observe(this, ForwardingObserver(DeleteAccountAction(this, 1), 6))
    }

    override fun initListener() {

    }

    override fun initObserver() {
        with(bindingHolder.binding) {
            secondImageView.setClickAction(DeleteAccountAction(this@DeleteAccountActivity, 2))
            // The hint is built from the same R.string.text_delete that isInputValid compares
            // against, so the prompt and the check cannot drift apart.
            editText.hint = getString(R.string.hint_once_more_delete, getString(R.string.text_delete)) // 设置初始hint文本
            editText.addTextChangedListener(FieldWatcher(this@DeleteAccountActivity, 3))
            editText.setOnEditorActionListener(EditorActionHandler(this@DeleteAccountActivity, 1))
            firstImageView.setClickAction(ViewActionHandler(this, 25))
            // 确定按钮点击处理
            titleTextView.setClickAction(DeleteAccountAction(this@DeleteAccountActivity, 3))
        } // 初始更新按钮状态
        // Runs after the listeners are attached, so an empty field starts with the submit view
        // disabled at 0.35 alpha and the clear icon hidden.
        updateButtonStates()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // The bottom padding takes the larger of the system bar inset and the keyboard height; for
        // example, 48 and 800 give 800, which keeps the input above the keyboard.
        bindingHolder.binding.root.setPadding(
            insets.left,
            insets.top, insets.right, max(insets.bottom, imeBottom)
        )
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, so one that is still showing is not left
        // attached to a window that is being destroyed.
        submitDialog?.dismiss()
        super.onDestroy()
    }

    // 不在处理中且输入的确认文字一致时才允许提交
    fun isInputValid(): Boolean {
        // Either flag being true blocks submission; a null value counts as not busy.
        if (viewModel.flag.value == true || viewModel.toggle.value == true) {
            return false
        }
        val editText = bindingHolder.binding.editText.text?.toString()?.trim()
        // Surrounding spaces are ignored because of trim; null text gives null, which never equals
        // the expected string.
        return editText == getString(R.string.text_delete)
    }

    // 根据条件启用/禁用按钮并设置透明度
    fun updateButtonStates() {
        bindingHolder.binding.titleTextView.isEnabled = isInputValid()
        // Inputs that are not valid leave the submit view visible but dimmed to 0.35 alpha.
        bindingHolder.binding.titleTextView.alpha = if (isInputValid()) 1.0f else 0.35f
        // Only flag locks the input field and the clear icon; toggle affects the submit view
        // alone, through isInputValid.
        bindingHolder.binding.editText.isEnabled = viewModel.flag.value != true
        bindingHolder.binding.firstImageView.isEnabled = viewModel.flag.value != true
        // The clear icon is shown only while the field has text.
        bindingHolder.binding.firstImageView.visibility =
            if (bindingHolder.binding.editText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
