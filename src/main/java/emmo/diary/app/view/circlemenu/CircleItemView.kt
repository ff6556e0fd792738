package emmo.diary.app.view.circlemenu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** One item of a [CircleMenu]: a square cell holding the item's picture. */
class CircleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
