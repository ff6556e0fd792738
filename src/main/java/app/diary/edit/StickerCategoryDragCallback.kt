package app.diary.edit

import androidx.recyclerview.widget.H_2
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.activity.diary.StickerCategorySortActivity

class StickerCategoryDragCallback(val activity: StickerCategorySortActivity) : H_2() {

    override fun d(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Built from the constant 3.
        val dragFlags = H_2.g(3)
        return dragFlags
    }

    override fun i(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPos = source.bindingAdapterPosition
        val toPos = target.bindingAdapterPosition

        // Rejects holders no longer bound to a position and drops to-self moves.
        if (fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION || fromPos == toPos) {
            return false
        }

        // Actually rearrange the underlying data
        val item = activity.categories.removeAt(fromPos)
        activity.categories.add(toPos, item)

        // Tell the adapter about the move for animation
        activity.categoryAdapter.notifyItemMoved(fromPos, toPos)

        return true
    }

    /**
     * Only dragging is handled, so there is nothing to do here.
     */
    override fun k(viewHolder: RecyclerView.ViewHolder) {
        // Nothing to do here
    }
}
