package emmo.diary.app.view.colorpicker

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A colour swatch that is always as tall as it is wide. */
class SquareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
