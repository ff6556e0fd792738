/*
 * Draws one calendar month as a header text above a fixed grid of 42 square cells, placed by its
 * own measure and layout code instead of FrameLayout's. onMeasure sizes the cells from the
 * available width, and onLayout reads the first cell's measured width to place them, so layout
 * depends on the measure pass. The whole month is a single focusable, accessible element, and its
 * inner views are hidden from accessibility.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import util.dpToPx
import emmo.diary.app.R
import emmo.diary.app.view.EmmoTextView

class MonthView(context: Context) : FrameLayout(context) {

    /**
     * The header is measured at a fixed 40dp height, and the grid starts directly below it.
     */
    val header = createTextView(18f).apply { setFontWeight(600) }

    // 6 rows of 7 days; each cell holds its container, day label and image
    val cells = List(42) {
        val cell = FrameLayout(context)
        val day = createTextView(11f)
        val imageButton = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER; }
        // The day label is added first, so the image is drawn over it, inset by 1dp on each side.
        cell.addView(day, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.setMargins(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1))
        cell.addView(imageButton, params)
        addView(cell)
        Triple(cell, day, imageButton)
    }

    init {
        addView(header)
        isFocusable = true
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // Blocking descendant focus and marking the text views not important makes focus and
        // screen readers treat the month as one element.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        // The ripple background is applied only when the theme resolves selectableItemBackground
        // to a resource; an id of 0 leaves the background unchanged.
        if (typedValue.resourceId != 0) {
            setBackgroundResource(typedValue.resourceId)
        }
    }

    fun createTextView(fontSize: Float): EmmoTextView {
        return EmmoTextView(context).apply {
            setTextSize(fontSize)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.textSecondary))
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Seven cells share the width minus a 20dp margin, with a floor of 1px. For example, if
        // the width is 720px and 20dp is 40px, itemSize is 680/7 = 97, and the height is 6 × 97
        // plus 64dp.
        val itemSize = ((width - dpToPx(20)) / 7).coerceAtLeast(1)
        setMeasuredDimension(width, itemSize * 6 + dpToPx(64))

        header.measure(
            MeasureSpec.makeMeasureSpec(width - dpToPx(20), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dpToPx(40), MeasureSpec.EXACTLY)
        )
        // Each cell is forced to an exact square so that onLayout can read its size from the first
        // cell.
        cells.forEach {
            it.first.measure(
                MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val startX = dpToPx(10)
        val itemSize = cells.first().first.measuredWidth
        // The integer division leaves spare pixels, which are split evenly on both sides; with the
        // numbers above, (720 − 679) / 2 = 20.
        val calendarStartX = (width - itemSize * 7) / 2

        header.layout(
            startX, 0, width - dpToPx(10), dpToPx(40)
        )
        // grid is centered horizontally below the header
        cells.forEachIndexed { index, cell ->
            val left = calendarStartX + (index % 7) * itemSize
            // The index gives the column (index % 7) and the row (index / 7); for example, index 9
            // sits at column 2, row 1, so its left edge is 20 + 2 × 97 and its top is 40dp + 97.
            val top = dpToPx(40) + (index / 7) * itemSize
            cell.first.layout(left, top, left + itemSize, top + itemSize)
        }
    }
}
