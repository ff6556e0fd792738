/*
 * Gives RelativeLayout the same ratio behaviour as the frame variant. Before RelativeLayout
 * measures its children, one measure spec is rewritten to an EXACTLY size derived from the other
 * spec and the width-to-height ratio, so children are laid out inside the adjusted bounds.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.StyleableAttrs

open class AspectRatioRelativeLayout(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    /**
     * Read from the first StyleableAttrs.STYLEABLE attribute; defaults to 1.0 when there are no
     * attributes or no value.
     */
    var ratio = 1.0f

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.STYLEABLE)
            ratio = typedArray.getFloat(0, 1.0f)
            typedArray.recycle()
        }
    }

    public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio > 0.0f) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.getMode(widthMeasureSpec)
            val height = MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.getMode(heightMeasureSpec)
            // The width size takes precedence: at ratio 0.75 a 300 px width yields an exact 400 px
            // height, truncated toward zero by toInt.
            if (width > 0) {
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((width.toFloat() / ratio).toInt(), MeasureSpec.EXACTLY),
                )
                return
            }
            // Reached only when the width size is 0; a 400 px height at 0.75 yields a 300 px
            // width.
            if (height > 0) {
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec((height.toFloat() * ratio).toInt(), MeasureSpec.EXACTLY),
                    heightMeasureSpec,
                )
                return
            }
            // Neither spec has a size, so no dimension can be derived.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setAspectRatio(ratio: Float) {
        // Only negatives are rejected, so 0 can switch the ratio off.
        if (ratio < 0.0f) {
            return
        }
        this.ratio = ratio
        requestLayout()
    }
}
