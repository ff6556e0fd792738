/*
 * Draws a small page icon on a 30 by 38 unit grid scaled into the bounds: a white rounded page
 * with a tinted outline, then an inner pattern. The pattern comes from style.style when it is set,
 * and from style.index when it is null.
 */
package app.diary.ui

import android.graphics.Canvas
import app.codec.IndicatorStyle
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class CalendarIconDrawable(val color: Int, val style: TabItemView) : Drawable() {

    /**
     * Requested alpha and colour filters have no effect; drawing uses only white and the
     * constructor's color.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

        val w = bounds.width()
        val h = bounds.height()
        // With 60x76 px bounds, sx = sy = 2, so the page rect at 1..29 by 1..37 fills the bounds
        // with a one-unit margin.
        val sx = w / 30f
        val sy = h / 38f
        canvas.scale(sx, sy)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        val rect = RectF(1f, 1f, 29f, 37f)
        canvas.drawRoundRect(rect, 2f, 2f, paint)

        paint.color = color
        // 166 of 255 makes the outline about 65% opaque; the 120 below makes the inner marks about
        // 47%.
        paint.alpha = 166
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 0.8f
        canvas.drawRoundRect(rect, 2f, 2f, paint)

        paint.alpha = 120
        paint.strokeWidth = 0.5f

        val s = style.style
        if (s != null) {
            when (s) {
                IndicatorStyle.LINED -> {
                    // Rules at y = 9, 15, 21 and 27; the next step, 33, is past 31.
                    var y = 9
                    while (y <= 31) {
                        canvas.drawLine(6f, y.toFloat(), 24f, y.toFloat(), paint)
                        y += 6
                    }
                }
                IndicatorStyle.GRID -> {
                    // Seven rows (y 7 to 31) and six columns (x 5 to 25), four units apart, form
                    // the grid cells.
                    var y = 7
                    while (y <= 31) {
                        canvas.drawLine(5f, y.toFloat(), 25f, y.toFloat(), paint)
                        y += 4
                    }
                    var x = 5
                    while (x <= 25) {
                        canvas.drawLine(x.toFloat(), 7f, x.toFloat(), 31f, paint)
                        x += 4
                    }
                }
                IndicatorStyle.DOTS -> {
                    paint.style = Paint.Style.FILL
                    // Five rows (y 8 to 28) by four columns (x 6 to 21) give 20 dots.
                    var y = 8
                    while (y <= 30) {
                        var x = 6
                        while (x <= 24) {
                            canvas.drawCircle(x.toFloat(), y.toFloat(), 0.6f, paint)
                            x += 5
                        }
                        y += 5
                    }
                }
                // EMPTY draws only the outlined page.
                IndicatorStyle.EMPTY -> Unit
            }
        } else if (style.index == 0) {
            // Index 0 draws an inner rounded rectangle with a short line near its bottom.
            canvas.drawRoundRect(RectF(8f, 7f, 22f, 30f), 2f, 2f, paint)
            canvas.drawLine(12f, 27f, 18f, 27f, paint)
        } else {
            // Other indices draw a 2-on, 2-off dashed cross through (15, 19). The path effect is
            // cleared afterwards so the extra marks are solid. Index 2 adds two short bars in
            // opposite quadrants, index 1 adds a V meeting at the centre, and higher indices add
            // nothing.
            paint.pathEffect = DashPathEffect(floatArrayOf(2f, 2f), 0f)
            canvas.drawLine(15f, 4f, 15f, 34f, paint)
            canvas.drawLine(4f, 19f, 26f, 19f, paint)
            paint.pathEffect = null

            if (style.index == 2) {
                canvas.drawLine(6f, 11f, 12f, 11f, paint)
                canvas.drawLine(18f, 27f, 24f, 27f, paint)
            }
            if (style.index == 1) {
                canvas.drawLine(12f, 15f, 15f, 19f, paint)
                canvas.drawLine(18f, 15f, 15f, 19f, paint)
            }
        }

        canvas.restore()
    }
}
