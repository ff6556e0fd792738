/*
 * Runs one of two no-argument actions for the placed item list screen, chosen by index: index 0
 * closes the screen, and any other index reloads data for the selected item.
 */
package app.pal.ui

import emmo.diary.app.activity.pal.PalPlaceItemListActivity

class PalPlaceItemListAction(
    private val activity: PalPlaceItemListActivity,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (this.index) {
            0 -> activity.finish()
            else -> {
                val selectedItem = activity.selectedItem
                // With no selection, nothing is reloaded.
                if (selectedItem != null) {
                    val viewModel = activity.viewModel
                    viewModel.loadData(selectedItem.id)
                }
            }
        }
    }
}
