package app.grid

import androidx.recyclerview.widget.GridLayoutManager

/** Rows at [fullSpanPositions] (section headers) take the whole width; every other item one column. */
class QuickSpanSizeLookup(
    private val fullSpanPositions: Set<Int>,
    private val manager: GridLayoutManager,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (position in fullSpanPositions) manager.spanCount else 1
}
