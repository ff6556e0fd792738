package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Holds a feed item's preview; after each layout it tells [onOverflowChanged] whether
 * [previewTextView]'s text is cut off (ellipsized on its last line).
 */
class WorldFriendPreviewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var previewTextView: TextView? = null
    var onOverflowChanged: ((Boolean) -> Unit)? = null
    private var lastOverflow: Boolean? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val layout = previewTextView?.layout ?: return
        val overflow = layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
        if (overflow != lastOverflow) {
            lastOverflow = overflow
            onOverflowChanged?.invoke(overflow)
        }
    }
}
