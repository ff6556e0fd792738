/*
 * Lets the normal image measurement run first, then rewrites the measured size. Height becomes
 * width / ratio, or, when the measured width is 0, width becomes height * ratio. The ratio comes
 * from StyleableAttrs.STYLEABLE or from setAspectRatio.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.StyleableAttrs

class AspectRatioImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    var ratio = 1.0f

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.STYLEABLE)
            ratio = typedArray.getFloat(0, 1.0f)
            typedArray.recycle()
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio > 0.0f) {
            var width = measuredWidth
            var height = measuredHeight
            if (width > 0) {
                // A measured width of 400 at ratio 2.0 gives a height of 200, which replaces the
                // measured height as it is.
                height = (width.toFloat() / ratio).toInt()
            } else {
                // Both measured sizes are 0, so the super result is kept.
                if (height <= 0) return
                width = (height.toFloat() * ratio).toInt()
            }
            setMeasuredDimension(width, height)
        }
    }

    fun setAspectRatio(f: Float) {
        // Negative ratios are ignored; 0 skips the adjustment.
        if (f < 0f) {
            return
        }
        ratio = f
        requestLayout()
    }
}
