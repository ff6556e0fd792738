/*
 * Bottom sheet for one owned world. It sizes the bubble's pointer and routes a tap on its root to
 * ActionDispatcher case 7, along with the sheet, the activity and the world item.
 */
package app.pal.ui

import app.util2.AppUtils2
import app.util2.setClickAction

import app.binding.SingleTextBinding2
import app.base.BaseBottomSheetDialog
import app.diary.ui.ActionDispatcher
import app.net.result.OwnedWorld
import emmo.diary.app.activity.pal.PalOwnedWorldListActivity

internal class PalItemViewHolder(
    private val activity7: PalOwnedWorldListActivity,
    private val item: OwnedWorld
) : BaseBottomSheetDialog<SingleTextBinding2>(activity7) {

    override fun onCreate() {
        // The bubble pointer is 10dp wide and 6dp long, converted to pixels for the current screen
        // density.
        val lookWidth = AppUtils2.dpToPx(10f)
        this.bubbleLayout.setLookWidth(lookWidth)
        this.bubbleLayout.setLookLength(AppUtils2.dpToPx(6f))

        val binding = binding
        with(binding) {
            // The bound method reference makes every tap on the root call ActionDispatcher.invoke
            // with the clicked view.
            root.setOnClickListener(
                ActionDispatcher(
                    this@PalItemViewHolder,
                    activity7,
                    item,
                    7
                )::invoke
            )
        }
    }
}
