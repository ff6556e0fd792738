/*
 * A bold, centred, white text view with a dark outline. Each frame draws the same text twice
 * through the shared paint: first stroked in dark grey, then filled in white on top. The paint's
 * style, stroke width and join are restored afterwards.
 */
package app.diary.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

class OutlinedTextView
constructor(context: Context) : TextView(context) {
    val outlineWidth: Float

    init {
        // Sizes are in dp scaled by density. At density 2.0 the stroke is 8px and each padding is
        // 12px, with toInt dropping any fractional pixel.
        outlineWidth = 4 * resources.displayMetrics.density
        val p = (6 * resources.displayMetrics.density)
        gravity = Gravity.CENTER
        setIncludeFontPadding(true)
        setPadding(p.toInt(), p.toInt(), p.toInt(), p.toInt())
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
        setTypeface(Typeface.DEFAULT_BOLD)

        setTextColor(Color.WHITE)
    }

    public override fun onDraw(canvas: Canvas) {
        val p = getPaint()
        val style = p.getStyle() //save the default style
        val width = p.getStrokeWidth() //save the default stroke width
        val join = p.getStrokeJoin()

        //Draw outline
        p.setStyle(Paint.Style.STROKE)
        p.setStrokeWidth(outlineWidth)
        p.setStrokeJoin(Paint.Join.ROUND)
        // The stroked pass must come before the fill. The white fill then covers the inner half of
        // the stroke, leaving only the outer half visible as the outline.
        setTextColor(Color.rgb(57, 57, 57))

        super.onDraw(canvas)

        //Draw text
        p.setStyle(Paint.Style.FILL)
        setTextColor(Color.WHITE)
        super.onDraw(canvas)
        // getPaint returns the view's own paint, which later layout and draw passes also use.
        // Leaving it in stroke mode would carry over into them.
        p.setStyle(style) //restore the default style
        p.setStrokeWidth(width) //restore the default stroke width
        p.setStrokeJoin(join) //restore the default join
    }
}
