package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** A card that takes every touch itself, so its children never get one (the card is clicked as a whole). */
class InterceptEventFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    private var squareWithWidth = false
    private var gridRows = 0

    /** Makes the card as tall as it is wide. */
    fun setSquareWithWidth(square: Boolean) {
        if (squareWithWidth != square) { squareWithWidth = square; requestLayout() }
    }

    /** With [rows] > 0 the height is the parent's height shared by that many rows (margins taken off); 0 keeps the square. */
    fun setGridRowsToFit(rows: Int) {
        if (gridRows != rows) { gridRows = rows; requestLayout() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val parentView = parent as? android.view.View
        val lp = layoutParams as? MarginLayoutParams
        val height = when {
            gridRows > 0 && parentView != null && parentView.height > 0 ->
                (parentView.height - parentView.paddingTop - parentView.paddingBottom) / gridRows -
                    (lp?.topMargin ?: 0) - (lp?.bottomMargin ?: 0)
            squareWithWidth -> measuredWidth
            else -> return
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(maxOf(height, 0), MeasureSpec.EXACTLY))
    }
}
