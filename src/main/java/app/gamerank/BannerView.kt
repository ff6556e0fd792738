package app.gamerank

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.EditorLayoutBinding

/**
 * Intro banner of the games, shown as a dialog view over the screen. [close] dismisses it once and
 * then runs [afterClose].
 */
class BannerView(context: Context, attrs: AttributeSet?) : BeautyDialogView<EditorLayoutBinding>(context, attrs) {

    /** Runs once the banner has been removed by [close]. */
    var afterClose: (() -> Any?)? = null

    /** True from [close] until the banner is gone. */
    var isClosing = false
        private set

    override fun setupContent() {
        binding.iconImage.setOnClickListener { onClick() }
    }

    /** [value] dp in whole pixels, truncated. */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /** The close icon's tap. */
    fun onClick() = close()

    fun close() {
        if (isClosing) return
        isClosing = true
        setOnDismissListener {
            isClosing = false
            afterClose?.invoke()
        }
        dismiss()
    }
}
