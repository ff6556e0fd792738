/*
 * Clears the reference an owner keeps to its open dialog or bubble menu once that dialog closes,
 * with caseIndex choosing the owner type. Owners such as DiaryDetailActions check that reference
 * to dismiss an earlier menu, so clearing it stops them acting on a dialog that is already gone.
 */
package app.world.flower

import android.content.DialogInterface
import app.constants.Constants
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.adapter.FeedItemAdapter
import emmo.diary.app.adapter.PostListAdapter2
import app.ui.warehouse.WarehouseFragment

class DismissCleanupListener(
    val target: Any?,
    val caseIndex: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(
        dialog: DialogInterface
    ) {
        when(caseIndex) {
            0 -> {
                (target as DiaryDetailActivity)
                    .itemListDialog = null
            }
            1 -> {
                (target as EmmoDetailActivity)
                    .itemListDialog = null
            }
            2 -> {
                (target as FeedItemAdapter).dlg = null
            }
            3 -> {
                (target as PostListAdapter2).dialog = null
            }
            else -> {
                (target as WarehouseFragment).run {
                    // restoreScale gets anchorView before it is set to null, so the pressed view
                    // returns to its scale; the two lines cannot swap order.
                    Constants.cache.verbose(
                        "WareHouseActionBubble onDismiss, mCurrentLongPressView=$anchorView"
                    )
                    warehouseAdapter.restoreScale(anchorView)
                    anchorView = null
                    activeDialog = null
                }
            }
        }
    }
}
