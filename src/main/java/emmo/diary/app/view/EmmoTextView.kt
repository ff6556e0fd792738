/*
 * A text view that reads a font weight and an underline flag from the layout and applies them at
 * construction. setFontWeight and setUnderline change them later. The weight is applied through a
 * shared helper, given the stored value.
 */
package emmo.diary.app.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.StyleableAttrs
import app.sync2.CoroutineUtils

class EmmoTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var underlineEnabled: Boolean = false
    private var weight: Int = 400

    init {
        applyAttributes(attrs)
    }

    val fontWeight: Int
        get() = weight

    fun setFontWeight(weight: Int) {
        this.weight = weight.coerceIn(100, 900)
        CoroutineUtils.applyFontWeight(this, this.weight)
    }

    fun setUnderline(underline: Boolean) {
        underlineEnabled = underline
        // Only the underline bit is set or cleared; all other paint flags are kept.
        if (underline) paintFlags = (paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        else paintFlags = (paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv())
    }

    fun applyAttributes(attrs: AttributeSet?) {
        // With null attrs, the stored weight and underline are applied again unchanged, so this
        // call also works as a plain refresh.
        if (attrs != null) {
            val styledAttributes: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.textFontAttrs)
            weight = styledAttributes.getInt(0, 400)
            underlineEnabled = styledAttributes.getBoolean(1, false)
            styledAttributes.recycle()
        }
        CoroutineUtils.applyFontWeight(this@EmmoTextView, weight)
        if (underlineEnabled)
            setPaintFlags(getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        else
            setPaintFlags(getPaintFlags() and (Paint.UNDERLINE_TEXT_FLAG.inv()))
    }
}
