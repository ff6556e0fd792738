/*
 * An EditText that drops the platform default background unless the layout sets one. It tracks a
 * font weight, read from the layout or set in code, and turns it into a typeface on every change.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.widget.EditText
import app.StyleableAttrs
import app.ui.EditTextStyler

open class EmmoEditText(
    context: Context,
    attrs: AttributeSet?
) : EditText(context, attrs) {
    private var weight: Int = 400

    val fontWeight: Int
        get() = weight

    init {
        val styledAttributes = getContext().obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background))
        // Drop the default background unless one was set explicitly
        if (!styledAttributes.hasValue(0)) setBackground(null)
        styledAttributes.recycle()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            EditTextStyler.applyApi29Style(this)
        if (attrs != null) {
            val styledAttrs = getContext().obtainStyledAttributes(attrs, StyleableAttrs.textFontAttrs)
            // Index 0 of the font attribute set holds the weight; without it the default is 400.
            weight = styledAttrs.getInt(0, 400)
            styledAttrs.recycle()
        }
        applyTypeface()
    }

    fun setFontWeight(weight: Int) {
        // Out-of-range weights are clamped, e.g. 950 becomes 900 and 50 becomes 100.
        this.weight = weight.coerceIn(100, 900)
        applyTypeface()
    }

    fun applyTypeface() {
        val baseTypeface = getTypeface()
        val newTypeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(baseTypeface, weight, false)
        } else {
            // The branch below API 28 maps weights onto two styles only: 500 renders normal, while
            // 600 and above render bold.
            if (weight >= 600) {
                Typeface.create(baseTypeface, Typeface.BOLD)
            } else {
                Typeface.create(baseTypeface, Typeface.NORMAL)
            }
        }
        setTypeface(newTypeface)
    }
}
