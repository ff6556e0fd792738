/*
 * Lets a FrameLayout derive its height from its width, or its width from its height, using a
 * width-to-height ratio. The ratio is read from the first StyleableAttrs.STYLEABLE attribute
 * (default 1.0) or set at runtime through setAspectRatio.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.StyleableAttrs

/**
 * FrameLayout that preserves a configured aspect ratio during measurement.
 */
open class AspectRatioFrameLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    /**
     * Width divided by height; a value of 0 turns the ratio off, and FrameLayout then measures
     * normally.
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
        // Width wins: if the width spec has a size, height is forced to width / ratio with
        // EXACTLY, so 300 px at ratio 1.5 gives 200 px; the width spec passes through unchanged.
        if (ratio > 0.0f) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.getMode(widthMeasureSpec)
            val height = MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.getMode(heightMeasureSpec)
            if (width > 0) {
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((width / ratio).toInt(), MeasureSpec.EXACTLY),
                )
                return
            }
            // With no width size, width becomes height * ratio, so 200 px at 1.5 gives 300 px.
            if (height > 0) {
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec((height * ratio).toInt(), MeasureSpec.EXACTLY),
                    heightMeasureSpec,
                )
                return
            }
            // Both sizes are 0, so neither dimension can be derived.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setAspectRatio(value: Float) {
        // Negative values are ignored; 0 is accepted and disables the ratio.
        if (value < 0.0f) {
            return
        }
        ratio = value
        // Triggers a new measure pass that uses the new ratio.
        requestLayout()
    }
}
