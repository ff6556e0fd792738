/*
 * Adds vertical space around each RecyclerView item by splitting spacing between top and bottom
 * offsets; both values of kind give the same offsets.
 */
package app.world

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(val spacing: Int, val kind: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (kind) {
            0 -> {
                val top = spacing / 2
                // Bottom takes the remainder, so an odd spacing keeps its full total: spacing 7
                // gives top 3 and bottom 4.
                outRect.set(0, top, 0, spacing - top)
            }
            else -> {
                val top = spacing / 2
                outRect.set(0, top, 0, spacing - top)
            }
        }
    }
}
