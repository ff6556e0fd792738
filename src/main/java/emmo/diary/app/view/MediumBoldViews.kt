/*
 * Each base class applies the stroke in its init block, so the width is set after the AppCompat
 * super constructor has finished. The base classes take the width as a constructor argument that
 * defaults to 1.0, and each numbered subclass only fixes that argument. The radio button has no
 * width argument and always uses 1.0.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView

/*
 * Text views with a "medium" weight faked by stroking the glyphs: the number in the name is the stroke
 * width (03 = 0.3px, 13 = 1.3px).
 */

internal fun TextView.strokeText(width: Float) {
    // FILL_AND_STROKE draws each glyph outline on top of its fill, so the letters grow by half the
    // width on every side. The width is in canvas pixels and is not multiplied by display density.
    paint.style = Paint.Style.FILL_AND_STROKE
    paint.strokeWidth = width
}

/**
 * With no width given, as when inflated through the two-argument constructor, this class strokes
 * at 1.0.
 */
open class MediumBoldTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, strokeWidth: Float = 1.0f
) : AppCompatTextView(context, attrs) {
    init {
        strokeText(strokeWidth)
    }
}

class MediumBold03TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MediumBoldTextView(context, attrs, 0.3f)

class MediumBold06TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MediumBoldTextView(context, attrs, 0.6f)

class MediumBold08TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MediumBoldTextView(context, attrs, 0.8f)

class MediumBold13TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MediumBoldTextView(context, attrs, 1.3f)

open class MediumBoldEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, strokeWidth: Float = 1.0f
) : AppCompatEditText(context, attrs) {
    init {
        strokeText(strokeWidth)
    }
}

class MediumBold06EditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MediumBoldEditText(context, attrs, 0.6f)

class MediumBold08EditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MediumBoldEditText(context, attrs, 0.8f)

class MediumBoldRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRadioButton(context, attrs) {
    init {
        strokeText(1.0f)
    }
}
