/*
 * A vertical A–Z and # index bar that highlights the touched letter and reports it through
 * onLetterTouchListener. dispatchTouchEvent turns the touch y into a letter index, and onDraw
 * stacks the letters in equal slots. The listener receives the letter, the slot's center y and
 * true while touching, then "", 0 and false on release or cancel.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import app.AppBootstrap
import app.util2.AppUtils
import emmo.diary.app.R

/**
 * 快速索引条：A-Z 与 # 纵向排列，触摸时回调所选字母
 */
class SideIndexBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val letters: List<String> = listOf(
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    )

    /**
     * The first argument is the letter string, or "" when the touch ends.
     */
    var onLetterTouchListener: Function3<Any, Float, Boolean, Unit>? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, AppBootstrap.getApplication().resources.displayMetrics)
    }

    /**
     * A value of -1 means no letter is highlighted.
     */
    private var selectedIndex = -1

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = getHeight()
        if (height == 0) return

        // onDraw recomputes this value each time, and touch callbacks reuse it for the slot
        // centers.
        letterHeight = getHeight().toFloat() / letters.size
        val x = getWidth() / 2f

        for (index in letters.indices) {
            paint.setColor(
                if (index == selectedIndex) AppUtils.getColorRes(R.color.diary_item_color)
                else AppUtils.getColorRes(R.color.diary_notebook_view)
            )
            // The text size is offset by half so the baseline sits roughly in the middle of each
            // slot.
            val y = paint.getTextSize() / 2f + (letterHeight / 2f + index * letterHeight)
            canvas.drawText(letters[index], x, y, paint)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val y = event.y
        val oldIndex = selectedIndex
        // Example: on a 540 px tall bar, y = 100 gives 100 / 540 × 27 = 5, which selects "F". Its
        // slot center reported to the listener is 10 + 5 × 20 = 110.
        val newIndex = (y / height * letters.size).toInt()

        val action = event.action
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            if (newIndex in letters.indices) {
                // Moving within the same letter does not fire the listener again, but a new
                // ACTION_DOWN on the still-selected letter does.
                if (oldIndex != newIndex) {
                    selectedIndex = newIndex
                    onLetterTouchListener?.invoke(letters[newIndex], letterHeight / 2f + newIndex * letterHeight, true)
                    invalidate()
                } else if (event.action == MotionEvent.ACTION_DOWN) {
                    onLetterTouchListener?.invoke(letters[newIndex], letterHeight / 2f + newIndex * letterHeight, true)
                }
            }
        } else {
            selectedIndex = -1
            onLetterTouchListener?.invoke("", 0f, false)
            invalidate()
        }
        // The bar consumes every touch event, including ones outside the letter range.
        return true
    }

    private var letterHeight = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is fixed at 20 dp. The height asks for 27 rows of font height plus 2 dp each,
        // and resolveSize limits that to the parent's spec.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, AppBootstrap.getApplication().resources.displayMetrics).toInt()
        val textHeight = paint.getFontMetrics().bottom - paint.getFontMetrics().top
        val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, AppBootstrap.getApplication().resources.displayMetrics)
        val desiredHeight = ((spacing + textHeight) * letters.size).toInt()
        setMeasuredDimension(width, View.resolveSize(desiredHeight, heightMeasureSpec))
    }
}
