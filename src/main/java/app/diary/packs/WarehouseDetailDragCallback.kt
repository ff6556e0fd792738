/*
 * Drives drag-to-reorder in EmmoWarehouseDetailActivity's list through ItemTouchHelper. onMove
 * swaps adapter items and sets moved. onSelectedChanged turns the activity's selection mode on
 * when a drag starts and off when it ends. At the end of a drag, a moved list has its id order
 * saved through CallbackHandler under runIfIdle. An unmoved list gets the activity's stored
 * stickers put back into the adapter. moved is reset after each drag, so every drag is judged on
 * its own.
 */
package app.diary.packs

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseDetailActivity
import emmo.diary.app.entity.db.Emj
import app.diary.ui.CallbackHandler
import app.sync2.EmojiViewModel

class WarehouseDetailDragCallback(val activity: EmmoWarehouseDetailActivity) :
    ItemTouchHelper.Callback() {
    var moved: Boolean = false

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Undoes the alpha set during the drag and resets elevation and scale for recycled views.
        viewHolder.itemView.setTranslationZ(0.0f)
        viewHolder.itemView.setAlpha(1.0f)
        viewHolder.itemView.setScaleX(1.0f)
        viewHolder.itemView.setScaleY(1.0f)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The drag flags 15 are UP|DOWN|LEFT|RIGHT (1+2+4+8). The swipe flags are 0, so swipes
        // never reach onSwiped.
        return makeMovementFlags(15, 0)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // 2: item is being dragged
        if (actionState == 2) {
            // Scale stays at 1 and alpha drops to 0.8 while the item is held. clearView sets alpha
            // back to 1.
            viewHolder.itemView.setScaleX(1.0f)
            viewHolder.itemView.setScaleY(1.0f)
            viewHolder.itemView.setAlpha(0.8f)
        }

        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val act = this.activity
        // bindingAdapterPosition can be -1 (NO_POSITION) while the layout changes. The bounds
        // check below rejects it and any index past the list.
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        val code = fromPosition < 0 || fromPosition >= (act.getAdapter().items).size || toPosition < 0 || toPosition >= (act.getAdapter()
            .items).size
        if (code) {
            // Returning false tells ItemTouchHelper nothing moved, and moved stays unchanged.
            return false
        } else {
            // moved is set only after a real swap, so a drag that never swapped takes the restore
            // branch.
            this.moved = true
            act.getAdapter().swap(fromPosition, toPosition)
            return true
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        val act = this.activity
        // 2: drag started
        if (actionState == 2) {
            act.isSelectionMode = true
        }

        // 0: idle again, the drag has ended
        if (actionState == 0) {
            act.isSelectionMode = false
            if (this.moved) {
                // stickers is cleared because the adapter's current order is the one being saved.
                act.stickers = null
                val viewModel = act.viewModel as EmojiViewModel
                val list = act.getAdapter().items
                // Ids are taken in the adapter's order after all swaps. Example: [a, b, c] with c
                // dragged to the top gives [c, a, b].
                val emojiIdList = list.map { it.id }
                val packUuid = act.packUuid
                val `object` = CallbackHandler(
                    3,
                    packUuid,
                    emojiIdList
                )
                viewModel.runIfIdle(block = { `object`(analytics.EmjRepository()) })
            } else {
                val stickers = act.stickers
                if (stickers != null) {
                    // A copy of the stored list goes back into the adapter, and then the stored
                    // list is cleared.
                    act.getAdapter().submitList(
                        stickers.toMutableList() as List<Emj>
                    )
                }

                act.stickers = null
            }

            // Reset only when the state returns to idle.
            this.moved = false
        }
    }
}
