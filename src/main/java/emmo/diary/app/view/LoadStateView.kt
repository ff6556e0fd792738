package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.binding.FooterCardBinding

/**
 * Placeholder over a list: a spinner while loading, or an icon, title, message and retry button when
 * the list is empty or failed. Hidden (GONE) while content shows.
 */
class LoadStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /** The state's views: [FooterCardBinding.container] holds the spinner, then icon, title, message and button. */
    val binding: FooterCardBinding = FooterCardBinding.inflate(LayoutInflater.from(context))
    private val progress = ProgressBar(context)
    private val content: LinearLayout get() = binding.root
    private val icon: ImageView get() = binding.imageView
    private val title: TextView get() = binding.titleView
    private val message: TextView get() = binding.subtitleView
    private val button: TextView get() = binding.footerView

    init {
        content.gravity = Gravity.CENTER_HORIZONTAL
        binding.container.layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        binding.container.addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        icon.layoutParams = LinearLayout.LayoutParams(dpToPx(120), dpToPx(120))
        title.gravity = Gravity.CENTER
        message.gravity = Gravity.CENTER
        // Pages look the message up by this id (the world's comments tint it).
        message.id = emmo.diary.app.R.id.error_message
        button.gravity = Gravity.CENTER
        button.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
        button.layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dpToPx(16)
        }
        addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    fun setEmptyState(title: CharSequence?, message: CharSequence?) = showEmpty(title = title, message = message)

    fun showLoading() {
        visibility = VISIBLE
        binding.container.visibility = VISIBLE
        for (view in listOf(icon, title, message, button)) view.visibility = GONE
    }

    fun hide() {
        visibility = GONE
    }

    /** Clears any shown state before a new load. */
    fun reset() = hide()

    /** The generic failure state. */
    fun modeError() = showError(message = context.getString(emmo.diary.app.R.string.msg_generic_error))

    /** Content is showing: the state view goes away. */
    fun modeContent() = hide()

    /** Shows the texts given; a null text or icon is left out, and the button (Retry unless named) shows only with [onRetry]. */
    fun showState(
        iconRes: Int? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        buttonText: CharSequence? = null,
        onRetry: (() -> Unit)? = null,
    ) {
        visibility = VISIBLE
        binding.container.visibility = GONE
        val res = iconRes ?: DEFAULT_RES
        icon.visibility = if (res != 0) VISIBLE else GONE
        if (res != 0) icon.setImageResource(res)
        show(this.title, title)
        show(this.message, message)
        if (onRetry != null) {
            button.visibility = VISIBLE
            button.text = buttonText ?: context.getString(emmo.diary.app.R.string.retry_action)
            button.setOnClickListener { onRetry() }
        } else {
            button.visibility = GONE
            button.setOnClickListener(null)
        }
    }

    fun showEmpty(
        iconRes: Int? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        subtitle: CharSequence? = null,
        onRetry: (() -> Unit)? = null,
    ) = showState(
        iconRes,
        // A state given no words at all still says that the list is empty.
        if (title.isNullOrEmpty() && message.isNullOrEmpty() && subtitle.isNullOrEmpty()) context.getString(emmo.diary.app.R.string.label_empty) else title,
        listOf(message, subtitle).filterNot { it.isNullOrEmpty() }.joinToString("\n").ifEmpty { null }, null, onRetry,
    )

    fun showError(
        iconRes: Int? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        onRetry: (() -> Unit)? = null,
    ) = showState(iconRes, title, message ?: context.getString(emmo.diary.app.R.string.msg_generic_error), null, onRetry)

    private fun show(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        /** Icon shown when a state names none: none. */
        const val DEFAULT_RES = 0
    }
}
