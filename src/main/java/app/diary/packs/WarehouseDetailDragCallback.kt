package app.diary.packs

import android.graphics.Canvas
import androidx.recyclerview.widget.G0_2
import androidx.recyclerview.widget.H_2
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseDetailActivity
import emmo.diary.app.entity.db.Emj
import app.diary.ui.CallbackHandler
import app.sync2.EmojiViewModel

/**
 * Remembers whether any move happened during one drag, so the end of the drag either saves the new
 * order or restores the stashed stickers.
 */
class WarehouseDetailDragCallback(val activity: EmmoWarehouseDetailActivity) :
    H_2() {
    /**
     * Set by an accepted move and cleared whenever the state returns to 0, so every drag starts
     * from false.
     */
    var moved: Boolean = false

    /**
     * Resets the drag look so the item does not keep the 0.8 alpha set while it was dragged.
     */
    override fun a(recyclerView: RecyclerView, viewHolder: G0_2) {
        super.a(recyclerView, viewHolder)
        viewHolder.itemView.setTranslationZ(0.0f)
        viewHolder.itemView.setAlpha(1.0f)
        viewHolder.itemView.setScaleX(1.0f)
        viewHolder.itemView.setScaleY(1.0f)
    }

    override fun d(recyclerView: RecyclerView, viewHolder: G0_2): Int {
        return g(15)
    }

    override fun h(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: G0_2,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // 2: item is being dragged
        if (actionState == 2) {
            viewHolder.itemView.setScaleX(1.0f)
            viewHolder.itemView.setScaleY(1.0f)
            viewHolder.itemView.setAlpha(0.8f)
        }

        super.h(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun i(
        recyclerView: RecyclerView,
        viewHolder: G0_2,
        target: G0_2
    ): Boolean {
        val act = this.activity
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        // A position of -1, which RecyclerView reports for an unbound holder, or one past the list
        // end rejects the move without touching the list.
        val code = fromPosition < 0 || fromPosition >= (act.getAdapter().e() as List<Emj>).size || toPosition < 0 || toPosition >= (act.getAdapter()
            .e() as List<Emj>).size
        if (code) {
            return false
        } else {
            this.moved = true
            H3.g_2.h(act.getAdapter(), fromPosition, toPosition)
            return true
        }
    }

    override fun k(viewHolder: G0_2) {
    }

    override fun j(viewHolder: G0_2?, actionState: Int) {
        val act = this.activity
        // 2: drag started
        if (actionState == 2) {
            act.isSelectionMode = true
        }

        // 0: idle again, the drag has ended
        if (actionState == 0) {
            act.isSelectionMode = false
            if (this.moved) {
                // The stashed stickers are dropped and the adapter's current list is saved as ids
                // in display order.
                act.stickers = null
                val viewModel = act.getViewModel() as EmojiViewModel
                val list = act.getAdapter().e() as List<Emj>
                val emojiIdList = list.map { it.id }
                val packUuid = act.packUuid
                val `object` = CallbackHandler(
                    3,
                    packUuid,
                    emojiIdList
                )
                viewModel.runIfIdle(null, null, `object`)
            } else {
                // With no move, any stashed stickers go back into the adapter; the stash is
                // cleared either way.
                val stickers = act.stickers
                if (stickers != null) {
                    act.getAdapter().m(
                        stickers.toMutableList(),
                        null
                    )
                }

                act.stickers = null
            }

            this.moved = false
        }
    }
}
