/*
 * Click and listener actions for ShapePickerDialog, selected by kind. Kind 0 dismisses. Kinds 1
 * and 2 switch to tab 0 or tab 1. Kind 3 reloads the current tab's slot and kind 4 reloads slot 0.
 * Kind 5 applies a picked colour and notifies. The remaining kinds redraw on catalog state
 * changes.
 */
package emmo.diary.app.view.dialog

import android.view.View
import app.sync2.FlowerCatalogState

class ShapePickerActionHandler(
    private val owner: ShapePickerDialog,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                val button = v as View
                owner.dismiss()
            }
            1 -> {
                val row = v as View
                owner.selectTab(0)
            }
            2 -> {
                val row = v as View
                owner.selectTab(1)
            }
            3 -> {
                val button = v as View
                owner.model.loadSlot(owner.selectedTab)
            }
            4 -> {
                val button = v as View
                // Reloads slot 0 whatever tab is selected; titleText is only visible when tab 0's
                // colour state has failed.
                owner.model.loadSlot(0)
            }
            5 -> {
                val color = v as String
                // copy keeps flower and stem; selection must already be assigned, or this throws.
                val sel = owner.selection.copy(color = color)
                owner.selection = sel
                owner.onSelectionChange.invoke(sel)
                owner.updateUi()
            }
            6 -> {
                val slotState = v as FlowerCatalogState?
                owner.updateUi()
            }
            7 -> {
                val slotState = v as FlowerCatalogState?
                owner.updateUi()
            }
            else -> {
                val slotState = v as FlowerCatalogState?
                owner.updateUi()
            }
        }
    }
}
