/*
 * Splits horizontal spacing evenly across grid spans, mirrors it for right-to-left layouts, and
 * adds bottom spacing to the first items. The column math reads the layout manager's span count.
 * The `spanCount` field only decides which positions get the bottom gap, and the caller must set
 * both fields.
 */
package emmo.diary.app.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {

    var spacing = 0

    var spanCount = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Resetting first means every early return leaves the item with no offsets.
        outRect.setEmpty()

        val childAdapterPosition = parent.getChildAdapterPosition(view)

        if (childAdapterPosition == RecyclerView.NO_POSITION) return

        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val layoutParams = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val spanIndex = layoutParams.spanIndex
        val left = spanIndex * spacing / manager.spanCount
        val spanEnd = spanIndex + layoutParams.spanSize
        val spanCount = manager.spanCount

        // With spacing 30 and 3 spans: span 0 gets left 0 and right 20, span 1 gets 10 and 10, and
        // span 2 gets 20 and 0. Every gap between columns therefore totals 30.
        val right = spacing - spanEnd * spacing / spanCount

        val layoutDirection = ViewCompat.getLayoutDirection(parent)

        // Right-to-left mirrors the sides.
        if (layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
            outRect.left = right
            outRect.right = left
        } else {
            outRect.left = left

            outRect.right = right
        }

        // Only adapter positions below the `spanCount` field get bottom spacing. If that field is
        // 0, no item does.
        if (childAdapterPosition < this.spanCount) {
            outRect.bottom = spacing
        }
    }
}
