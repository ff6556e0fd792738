/*
 * Runs one of three actions for a warehouse pack, chosen by `kind`. 0 hands a cache mutation on
 * the pack's id to the fragment's view model. 1 opens the pack's edit screen. Any other value
 * shows a confirmation dialog whose right button runs kind 0. Kind 1 and the confirmation path
 * also restore the anchor item's scale and clear the fragment's active menu reference.
 */
package app.ui.warehouse

import analytics.WarehouseWithPreviews
import android.content.Intent
import analytics.EmjRepository
import app.sync2.CacheMutation
import emmo.diary.app.activity.setting.warehouse.AddWareHouseActivity
import emmo.diary.app.view.dialog.ConfirmDialogView
import emmo.diary.app.R

class WarehouseDialogAction(
    val fragment: WarehouseFragment,
    val item: WarehouseWithPreviews,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The id is read here so the block captures only the number, not the whole item.
                val id = item.pack.id
                // `runIfIdle` receives the block and a string resource. Whether and when the block
                // runs is decided inside the view model.
                fragment.viewModel.runIfIdle(
                    R.string.warehouse_dialog_action,
                    block = { CacheMutation(id, 1)(EmjRepository()) },
                )
            }
            1 -> {
                fragment.startActivity(
                    Intent(fragment.requireContext(), AddWareHouseActivity::class.java).apply {
                        putExtra("extra_mode", 1)
                        putExtra("extra_pack_uuid", item.pack.uuid)
                    },
                )
                fragment.warehouseAdapter.restoreScale(fragment.anchorView)
                fragment.activeDialog = null
            }
            else -> {
                // Any earlier confirmation dialog is dismissed first, so the fragment only ever
                // references the newest one.
                fragment.pendingProgressDialog?.dismiss()
                ConfirmDialogView(fragment.requireContext()).apply {
                    setTitle(fragment.getString(R.string.warehouse_dialog_action_title))
                    setContent(fragment.getString(R.string.warehouse_dialog_action_content))
                    setLeftButtonText(fragment.getString(R.string.callback_left_text))
                    setRightButtonText(fragment.getString(R.string.action_reset))
                    // Confirming builds a new kind 0 action for the same item, which leads back to
                    // the mutation branch above.
                    onRightClick = WarehouseDialogAction(fragment, item, 0)
                    show()
                    // The dialog is stored so the fragment's `onDestroyView` can dismiss it.
                    fragment.pendingProgressDialog = this
                }
                fragment.warehouseAdapter.restoreScale(fragment.anchorView)
                fragment.activeDialog = null
            }
        }
    }
}
