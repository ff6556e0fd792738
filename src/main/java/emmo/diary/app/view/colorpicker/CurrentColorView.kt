package emmo.diary.app.view.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A rounded swatch of the colour being edited, over a checkerboard so alpha shows. */
class CurrentColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var color = Color.BLACK

    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        val radius = 8 * density
        drawChecker(canvas, rect, radius, 6 * density)
        paint.color = color
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    companion object {
        private val lightPaint = Paint().apply { color = Color.WHITE }
        private val darkPaint = Paint().apply { color = Color.rgb(0xDD, 0xDD, 0xDD) }

        /** Grey-and-white squares of [cell] px inside the rounded [rect]. */
        internal fun drawChecker(canvas: Canvas, rect: RectF, radius: Float, cell: Float) {
            val saveCount = canvas.save()
            val clip = android.graphics.Path().apply { addRoundRect(rect, radius, radius, android.graphics.Path.Direction.CW) }
            canvas.clipPath(clip)
            canvas.drawRect(rect, lightPaint)
            var y = rect.top
            var row = 0
            while (y < rect.bottom) {
                var x = rect.left + if (row % 2 == 0) 0f else cell
                while (x < rect.right) {
                    canvas.drawRect(x, y, x + cell, y + cell, darkPaint)
                    x += cell * 2
                }
                y += cell
                row++
            }
            canvas.restoreToCount(saveCount)
        }
    }
}
