/*
 * Builds one page of the preset colour pager as a six-column, two-row GridLayout of twelve empty
 * FrameLayout cells. The grid is added centred to the holder's root view, which must be a
 * ViewGroup. [cells] lists the cells in the order the grid places them: across the top row, then
 * the bottom row.
 */
package app.colorpicker

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView

/** One page of preset colours: 12 round cells in two rows of six. */
class ColorCellHolder(val adapter: ColorPaletteAdapter, view: View) : RecyclerView.ViewHolder(view) {

    val cells: List<View>

    init {
        val density = view.resources.displayMetrics.density
        // At density 2.0 each cell is 72 px square, with a 12 px margin on every side.
        val size = (36 * density).toInt()
        val margin = (6 * density).toInt()
        val grid = GridLayout(view.context).apply { columnCount = 6; rowCount = 2 }
        cells = List(12) {
            FrameLayout(view.context).also { cell ->
                grid.addView(cell, GridLayout.LayoutParams().apply { width = size; height = size; setMargins(margin, margin, margin, margin) })
            }
        }
        (view as ViewGroup).addView(grid, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }
}
