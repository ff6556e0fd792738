/*
 * Drawing and dragging share two values: selectedIndex and dragOffset, the pixel shift of the
 * wheel from rest. onDraw places every item from these two values and skips any item more than 2.5
 * rows from the centre. A drag turns each whole row of offset into a change of index and keeps the
 * remainder as offset. Release rounds the remaining offset, passes through setSelected, and only
 * then calls the listener.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A vertical wheel of numbers: the selected one is drawn large in the middle with two neighbours
 * above and below. Dragging moves the wheel; on release it settles on the nearest number and
 * reports it to the [OnSelectListener].
 */
class NumPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun interface OnSelectListener {
        fun onSelect(value: Int)
    }

    var data: List<Int> = emptyList()
        set(value) {
            field = value
            // The upper bound is floored at 0 because coerceIn throws when max < min. An empty
            // list therefore leaves the index at 0.
            selectedIndex = selectedIndex.coerceIn(0, (value.size - 1).coerceAtLeast(0))
            invalidate()
        }

    private var selectedIndex = 0
    private var dragOffset = 0f
    private var lastY = 0f
    private var listener: OnSelectListener? = null
    private val density = resources.displayMetrics.density
    private val itemHeight = 40 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setSelected(index: Int) {
        // A programmatic selection also drops any drag offset, so the wheel rests exactly on the
        // item.
        selectedIndex = index.coerceIn(0, (data.size - 1).coerceAtLeast(0))
        dragOffset = 0f
        invalidate()
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default size is 80dp wide and five rows tall: the selected row plus two rows on each
        // side.
        setMeasuredDimension(resolveSize((80 * density).toInt(), widthMeasureSpec), resolveSize((itemHeight * 5).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        for (i in data.indices) {
            val y = centerY + (i - selectedIndex) * itemHeight + dragOffset
            val distance = abs(y - centerY) / itemHeight
            if (distance > 2.5f) continue
            // The size shrinks 4dp per row of distance and stops at 2 rows. For example, the
            // centre is 22dp, one row away is 18dp, and two rows away is 14dp.
            paint.textSize = (22 - 4 * distance.coerceAtMost(2f)) * density
            paint.color = if (distance < 0.5f) Color.parseColor("#393939") else Color.parseColor("#A0A0A0")
            // Subtracting half of descent + ascent centres the glyphs vertically on y. The %02d
            // format pads single digits, so 7 is drawn as "07".
            canvas.drawText(String.format("%02d", data[i]), width / 2f, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                // The parent is stopped from intercepting, so an enclosing scroll container does
                // not take the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                dragOffset += event.y - lastY
                lastY = event.y
                // Whole rows dragged past move the selection; the rest stays as offset.
                val rows = (dragOffset / itemHeight).toInt()
                if (rows != 0) {
                    val target = (selectedIndex - rows).coerceIn(0, (data.size - 1).coerceAtLeast(0))
                    dragOffset -= (selectedIndex - target) * itemHeight
                    selectedIndex = target
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Rounding picks the nearest row: an offset of 15 (0.375 rows) stays put, while 25
                // (0.625 rows) moves one row.
                val target = (selectedIndex - (dragOffset / itemHeight).roundToInt()).coerceIn(0, (data.size - 1).coerceAtLeast(0))
                setSelected(target)
                // With no data there is no value to report, and data[target] would throw.
                if (data.isNotEmpty()) listener?.onSelect(data[target])
            }
        }
        return true
    }
}
