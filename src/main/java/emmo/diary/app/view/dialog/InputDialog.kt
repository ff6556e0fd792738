/*
 * Dialog with a text input. The submit button passes the view to ViewClickAction kind 2 together
 * with the binding, and the close button only dismisses. onSubmit starts as an ActionDispatcher
 * that takes the String and does nothing.
 */
package emmo.diary.app.view.dialog

import app.base.BeautyDialogView
import app.binding.EditorItemBinding
import app.util2.CommonUtils
import android.content.Context

class InputDialog(context: Context) : BeautyDialogView<EditorItemBinding>(context, null) {
    /**
     * ActionDispatcher(0) casts its argument to String and returns Unit, so submitting before a
     * handler is set has no effect.
     */
    var onSubmit: (String) -> Unit = ActionDispatcher(0) as (String) -> Unit

    init {
        CommonUtils.setClickAction(binding.closeButton) { dismiss() }
        CommonUtils.setClickAction(binding.submitButton) { ViewClickAction(2, binding, this).invoke(it) }
    }

    override fun setupContent() {}

    override fun show() {
        super.show()
        // FocusInputRunnable kind 2 runs 100 ms after show rather than during it.
        postDelayed(FocusInputRunnable(this, 2), 100L)
    }

    /** Submits the entered text to [action] (its result is ignored). */
    @JvmName("setOnSubmitAction")
    fun setOnSubmit(action: (String) -> Any?) {
        // Wrapping action in a lambda lets a function with any return type be stored as (String)
        // -> Unit.
        onSubmit = { action(it) }
    }

    fun setTitle(title: CharSequence) {
        binding.titleText.text = title
    }

    fun setDescription(description: CharSequence) {
        binding.descriptionText.text = description
    }

    fun setHint(hint: CharSequence) {
        binding.input.hint = hint
    }

    companion object {
        const val defaultStyle = 0
    }
}
