package emmo.diary.app.view.galretec.models.puzzle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import puzzle.PuzzleGroup

/**
 * Shows a puzzle layout: its cells laid out inside the padded view, with the cell outlines
 * ([setNeedDrawLine]) and the outer frame ([setNeedDrawOuterLine]) drawn in the line colour.
 */
class PuzzleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var puzzleLayout: PuzzleGroup? = null
    private var needDrawLine = false
    private var needDrawOuterLine = false
    private var touchEnable = true
    private val bounds = RectF()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2f * resources.displayMetrics.density
    }

    fun setNeedDrawLine(need: Boolean) {
        needDrawLine = need
        invalidate()
    }

    fun setNeedDrawOuterLine(need: Boolean) {
        needDrawOuterLine = need
        invalidate()
    }

    fun setTouchEnable(enable: Boolean) {
        touchEnable = enable
    }

    fun setLineColor(color: Int) {
        linePaint.color = color
        invalidate()
    }

    fun setPuzzleLayout(layout: PuzzleGroup) {
        puzzleLayout = layout
        layoutCells()
        invalidate()
    }

    private fun layoutCells() {
        val layout = puzzleLayout ?: return
        if (width == 0 || height == 0) return
        bounds.set(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        layout.setBounds(RectF(bounds))
        layout.layout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutCells()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layout = puzzleLayout ?: return
        if (needDrawLine) {
            for (i in 0 until layout.count) canvas.drawPath(layout.getElement(i).path, linePaint)
        }
        if (needDrawOuterLine) canvas.drawRect(bounds, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = touchEnable && super.onTouchEvent(event)
}
