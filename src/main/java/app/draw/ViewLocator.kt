/*
 * Finds the view for a given day inside a cached MonthDiaryFragment page. It returns null when the
 * fragment, its MonthDiaryView or the day's cell is missing.
 */
package app.draw

import android.view.View
import app.diary.ui3.MonthDiaryFragment
import emmo.diary.app.R
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.view.MonthDiaryView

internal class ViewLocator(
    private val position : Int,
    private val diaryDay: Int,
    private val mainActivity: MainActivity
) : Function0<View?> {
    override fun invoke(): View? {
        val monthFragment = mainActivity.mAdapter.fragmentCache[position] as? MonthDiaryFragment
        val monthView = monthFragment?.view?.findViewById<MonthDiaryView?>(R.id.monthDiaryView)
        if (monthView == null) return null
        // Only cells in the view's own month match, so a cell from another month with the same day
        // number is skipped.
        val cell = monthView.cells.indexOfFirst { cell ->
            cell.month == monthView.month && cell.day == diaryDay
        }
        val pos = if (cell == -1) return null else cell
        val recyclerView = monthView.binding.headerRecyclerView
        val holder = recyclerView.findViewHolderForAdapterPosition(pos)

        // Falls back to the layout manager when no holder is bound at pos. If both are missing,
        // the result is null.
        val itemView = holder?.itemView ?: recyclerView.layoutManager?.findViewByPosition(pos)
        val image = itemView?.findViewById<View?>(R.id.imgSkinCell)

        // Returns imgSkinCell only when it is visible and has a non-zero width and height.
        // Otherwise it returns the whole item view.
        return image?.let { img ->
            if (img.visibility == View.VISIBLE && img.width > 0 && img.height > 0) img else null
        } ?: itemView
    }
}
