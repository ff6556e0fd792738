package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.view.adapter.GridSpacingItemDecoration

/** Even [spacing] (px) between the cells of a grid of [spanCount] columns. */
class GridSpacingDecoration(spanCount: Int, spacing: Int) : RecyclerView.ItemDecoration() {
    private val grid = GridSpacingItemDecoration().also {
        it.spanCount = spanCount
        it.spacing = spacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
        grid.getItemOffsets(outRect, view, parent, state)
}
