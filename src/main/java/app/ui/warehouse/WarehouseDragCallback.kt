/*
 * Reorders the warehouse grid by dragging, while keeping the first position fixed. Long-press drag
 * is off and the swipe flags are 0, so only drags started explicitly on the helper happen.
 * `onMove` applies each step to the adapter at once. When the drag goes idle, one of two things
 * happens. If anything moved, the new id order is persisted and any list that arrived during the
 * drag is dropped. Otherwise that held list is applied. The callback shares `isDragging` and
 * `pendingList` with the fragment, whose observer defers updates while `isDragging` is true.
 */
package app.ui.warehouse

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.constants.Constants
import analytics.EmjRepository
import app.sync2.ObjectBoxAction

class WarehouseDragCallback(val fragment: WarehouseFragment) : ItemTouchHelper.Callback() {
    /**
     * Set by `onMove` and read and reset when the drag goes idle, so it covers a single drag
     * gesture.
     */
    var hasActuallyMoved = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        // Position 0 gets no flags, so the first item can never be picked up.
        return if (position == 0) {
            makeMovementFlags(0, 0)
        } else {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            makeMovementFlags(dragFlags, 0)
        }
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        target: ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition

        // Rejects positions outside the list, such as -1 for an unbound holder, and any move to or
        // from index 0. For example, dragging item 3 onto item 0 returns false, and the first slot
        // stays pinned.
        if (
            from !in 0 until fragment.warehouseAdapter.items.size ||
            to !in 0 until fragment.warehouseAdapter.items.size ||
            to == 0 ||
            from == 0
        ) return false

        hasActuallyMoved = true
        Constants.cache.v("Item dragging from $from to $to")
        fragment.warehouseAdapter.move(from, to)
        return true
    }

    /**
     * Never called, because swipe flags are always 0.
     */
    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                fragment.isDragging = true
                viewHolder?.let {
                    Constants.cache.v("Item drag start at position ${it.bindingAdapterPosition}")
                }
            }
            ItemTouchHelper.ACTION_STATE_IDLE -> {
                Constants.cache.v("Item idle, hasActuallyMoved=$hasActuallyMoved")
                fragment.isDragging = false
                if (hasActuallyMoved) {
                    // The list observed mid-drag is discarded because the adapter's dragged order
                    // is about to be written.
                    fragment.pendingList = null
                    // Collects ids in the adapter's current order. For example, packs with ids 7,
                    // 3, 9 in that order produce [7, 3, 9], which `ObjectBoxAction` receives.
                    run {
                        val snapshot = fragment.warehouseAdapter.items
                        val destination = ArrayList<Long>(snapshot.size)
                        for (element in snapshot) destination.add(element.pack.id)
                        destination
                    }.let { ids ->
                        fragment.viewModel.runIfIdle(
                            block = { ObjectBoxAction(0, ids)(EmjRepository()) }
                        )
                    }
                } else {
                    // Nothing moved, so data that arrived during the drag is applied now instead
                    // of being lost.
                    fragment.pendingList?.let {
                        fragment.warehouseAdapter.submitList(it.toMutableList())
                    }
                    fragment.pendingList = null
                }
                // Reset so the next drag starts from false.
                hasActuallyMoved = false
            }
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // While dragging, the item is shown at full scale and 0.8 alpha.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.scaleX = 1.0f
            viewHolder.itemView.scaleY = 1.0f
            viewHolder.itemView.alpha = 0.8f
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Runs when the drag ends or is cancelled. It puts back the elevation, alpha and scale changed
     * during the drag.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        Constants.cache.v("Item drag end, hasActuallyMoved=$hasActuallyMoved")
        viewHolder.itemView.translationZ = 0f
        viewHolder.itemView.alpha = 1.0f
        viewHolder.itemView.scaleX = 1.0f
        viewHolder.itemView.scaleY = 1.0f
    }
}
