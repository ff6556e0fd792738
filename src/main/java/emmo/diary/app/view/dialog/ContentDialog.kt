package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.base.BeautyDialogView
import app.binding.ThemeItemBinding3
import app.util2.CommonUtils

/**
 * Dialog view that displays informational copy with a confirm/cancel action row.
 */
class ContentDialog(
    context: Context,
    attributeSet: AttributeSet?
) : BeautyDialogView<ThemeItemBinding3>(context, attributeSet) {

    /** Callback invoked when the user confirms the dialog. */
    var onCheck: Function0<Unit>? = null

    /** Sets the confirm action; its result is ignored. */
    @JvmName("setOnCheckAction")
    fun setOnCheck(action: () -> Any?) {
        onCheck = { action() }
    }

    /** Callback invoked when the user cancels the dialog. */
    var onCancel: Function0<Unit>? = null

    /** Shows the dialog (same as [show]). */
    fun showContent() = show()

    override val supportsRtlLayout: Boolean
        get() = true

    /**
     * Both callbacks start as null, so the handlers must tolerate having no listener.
     */
    init {
        setupContent()
    }

    /**
     * Attaches click listeners to the primary action and the cancel affordance.
     */
    override fun setupContent() {
        // The handler index picks the action: 0 for iconTwo, 1 for iconOne.
        CommonUtils.setClickAction(binding.iconTwo, ContentDialogClickHandler(this, 0))
        CommonUtils.setClickAction(binding.iconOne, ContentDialogClickHandler(this, 1))
    }

    /**
     * Provides direct access to the text view containing the dialog's body copy.
     */
    val tvContent: TextView
        get() = binding.titleText

    /**
     * Updates the primary message body and makes the text view visible.
     *
     * @param content The text that should be displayed.
     */
    fun setContent(content: String) {
        // Body copy goes to titleText, which tvContent also returns. Only this method makes it
        // visible. Assigning tvContent.text directly leaves its visibility unchanged.
        binding.titleText.text = content
        binding.titleText.visibility = View.VISIBLE
    }

    /**
     * Updates the dialog heading.
     *
     * @param title The heading text.
     */
    fun setTitle(title: String) {
        // The heading is written to subtitleText, not titleText.
        binding.subtitleText.text = title
    }

}
