/*
 * Lets sticker categories be reordered by dragging. Each move is applied to the activity's
 * category list first and then reported to the activity's adapter, so both keep the same order.
 */
package app.diary.edit

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.activity.diary.StickerCategorySortActivity

class StickerCategoryDragCallback(val activity: StickerCategorySortActivity) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // 3 is UP plus DOWN, so rows drag vertically. Swipe flags are 0, so swiping is off.
        val dragFlags = makeMovementFlags(3, 0)
        return dragFlags
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPos = source.bindingAdapterPosition
        val toPos = target.bindingAdapterPosition

        // A lost position or an unchanged one reports no move.
        if (fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION || fromPos == toPos) {
            return false
        }

        // Actually rearrange the underlying data
        val item = activity.categories.removeAt(fromPos)
        // Moving from 4 to 1 removes index 4 and reinserts it at 1, shifting the items that were
        // at 1 to 3 down by one.
        activity.categories.add(toPos, item)

        // Tell the adapter about the move for animation
        activity.adapter.notifyItemMoved(fromPos, toPos)

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Nothing to do here
    }
}
