/*
 * Shows a 12 by 10 grid of colour swatches whose colours are computed from row and column, not
 * stored. onMeasure makes the height follow the width in a 10:12 ratio. onSizeChanged then derives
 * the cell size and the rounded clip path that onDraw uses. A touch on a cell selects it, rings it
 * and passes its colour to the listener. setSelectedColor can instead ring the swatch nearest to
 * any given colour.
 */
package app.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

class ColorGridView(context: Context) : View(context, null, 0) {

    companion object {
        private val COLS = 12
        private val ROWS = 10

        // Row 0 is a gray ramp; rows 1-4 darken and rows 6-9 lighten each column's hue.
        private fun colorAt(row: Int, col: Int): Int {
            if (row == 0) {
                // The gray ramp runs from white to black across the columns: col 0 gives 255, col
                // 11 gives 0 and col 6 gives (1 - 6/11) * 255 = 115.9, truncated to 115.
                val v = ((1f - col / (COLS - 1).toFloat()) * 255).toInt()
                return Color.rgb(v, v, v)
            }
            // Each column steps the hue by 30 degrees, so col 4 is 120 degrees. Only rows 1 to 9
            // reach this line.
            val h = col * 360f / COLS
            val (s, v) = when (row) {
                1 -> 1f    to 0.25f
                2 -> 1f    to 0.4f
                3 -> 1f    to 0.55f
                4 -> 1f    to 0.7f
                5 -> 1f    to 1f
                6 -> 0.8f  to 1f
                7 -> 0.6f  to 1f
                8 -> 0.35f to 1f
                9 -> 0.1f  to 1f
                else -> 1f to 1f
            }
            return HsvConverter.hsvToColor(floatArrayOf(h, s, v))
        }
    }

    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = 5f; color = Color.WHITE
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = 2.5f; color = Color.BLACK
    }

    private var selectedColor = Color.RED
    /**
     * A row and column of -1 mean no cell is ringed.
     */
    private var selectedRow = -1
    private var selectedCol = -1
    private var colorSelectedListener: ((Int) -> Unit)? = null

    private var cellWidth = 0f
    private var cellHeight = 0f
    /**
     * The gap is zero, so cells touch, but the layout, drawing and hit-test formulas all still
     * include it.
     */
    private val gap = 0f


    /**
     * The stored colour stays exactly as given, and show only decides whether a swatch is ringed.
     * The search uses squared RGB distance and ignores alpha, and the strict < keeps the first
     * cell on a tie. Pure red (255,0,0) matches row 5 col 0 at distance 0.
     */
    fun setSelectedColor(color: Int, show: Boolean) {
        selectedColor = color
        if (show) {
            var bestDist = Float.MAX_VALUE
            var bestRow = 0
            var bestCol = 0
            for (row in 0 until ROWS) {
                for (col in 0 until COLS) {
                    val c = colorAt(row, col)
                    val dr = Color.red(color) - Color.red(c)
                    val dg = Color.green(color) - Color.green(c)
                    val db = Color.blue(color) - Color.blue(c)
                    val dist = (dr * dr + dg * dg + db * db).toFloat()
                    if (dist < bestDist) {
                        bestDist = dist
                        bestRow = row
                        bestCol = col
                    }
                }
            }
            selectedRow = bestRow
            selectedCol = bestCol
        } else {
            selectedRow = -1
            selectedCol = -1
        }
        invalidate()
    }

    fun getColor() = selectedColor

    private val gridPath = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 8dp is both the clip corner radius and the cap on the selection ring radius.
        val cornerRadius = 8f * resources.displayMetrics.density
        canvas.save()
        // Until onSizeChanged has run, the path is empty, so clipping to it hides every cell.
        canvas.clipPath(gridPath)
        val gapPx = gap * resources.displayMetrics.density

        for (row in 0 until ROWS) {
            for (col in 0 until COLS) {
                val left = paddingLeft + col * (cellWidth + gapPx)
                val top = paddingTop + row * (cellHeight + gapPx)
                val color = colorAt(row, col)
                cellPaint.color = color

                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, cellPaint)

                if (row == selectedRow && col == selectedCol) {
                    val cx = left + cellWidth / 2f
                    val cy = top + cellHeight / 2f
                    // The ring is at most 8dp and stays inside the cell after half the 5px stroke.
                    // With 30px cells at density 3 this gives min(24, 15 - 2.5) = 12.5, and the
                    // black border is drawn 2px further in.
                    val r = min(
                        cornerRadius,
                        min(cellWidth, cellHeight) / 2f - (selectedRingPaint.strokeWidth / 2f)
                    ).coerceAtLeast(0f)
                    canvas.drawCircle(cx, cy, r, selectedRingPaint)
                    canvas.drawCircle(cx, cy, (r - 2f).coerceAtLeast(0f), borderPaint)
                }
            }
        }
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = measuredWidth
        val availableWidth = w - paddingLeft - paddingRight
        // The width is multiplied before the integer division, so 360px of inner width gives 360 *
        // 10 / 12 = 300px of height.
        val gridHeight = (if (availableWidth >= 0) availableWidth else 0) * ROWS / COLS
        val desiredHeight = gridHeight + paddingTop + paddingBottom
        // resolveSize still honours an exact or at-most height from the parent, so cells can come
        // out non-square.
        setMeasuredDimension(w, resolveSize(desiredHeight, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val gapPx = gap * resources.displayMetrics.density
        val availW = width - paddingLeft - paddingRight
        val availH = height - paddingTop - paddingBottom
        // Cells fill the inner area exactly; 360px wide with no padding gives 30px columns.
        cellWidth = ((availW - gapPx * (COLS - 1)) / COLS).coerceAtLeast(0f)
        cellHeight = ((availH - gapPx * (ROWS - 1)) / ROWS).coerceAtLeast(0f)
        gridPath.reset()
        val radius = 8f * resources.displayMetrics.density
        val gridWidth = COLS * cellWidth + gapPx * (COLS - 1)
        val gridHeight = ROWS * cellHeight + gapPx * (ROWS - 1)
        gridPath.addRoundRect(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            paddingLeft.toFloat() + gridWidth,
            paddingTop.toFloat() + gridHeight,
            radius,
            radius,
            Path.Direction.CW
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Returning false on a down outside the grid means this view gets no further
                // events of that gesture.
                if (cellWidth > 0 && cellHeight > 0 &&
                    event.x >= paddingLeft && event.x < width - paddingRight &&
                    event.y >= paddingTop && event.y < height - paddingBottom
                ) {
                    val gapPx = gap * resources.displayMetrics.density
                    // The row and column come from truncating division, so x = 95 with 30px cells
                    // gives col 3. The range check below catches float edge cases, which fall
                    // through to super.
                    val col = ((event.x - paddingLeft) / (cellWidth + gapPx)).toInt()
                    val row = ((event.y - paddingTop) / (cellHeight + gapPx)).toInt()
                    if (row in 0 until ROWS && col in 0 until COLS) {
                        // The parent is stopped from taking over the drag while the finger moves
                        // across cells, and is released again on up or cancel.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        selectedRow = row
                        selectedCol = col
                        selectedColor = colorAt(row, col)
                        // The listener fires on every down and move inside the grid, even when the
                        // same cell repeats.
                        colorSelectedListener?.invoke(selectedColor)
                        invalidate()
                        return true
                    }
                } else {
                    return false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnColorSelectedListener(listener: (Int) -> Unit) {
        colorSelectedListener = listener
    }
}
