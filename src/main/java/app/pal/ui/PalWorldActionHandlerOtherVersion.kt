// Branches of PalWorldActionHandler written for another version of the app: no caller in this tree
// constructs these kinds; kept out of the build (README).
package app.pal.ui

import app.net.result.Wallet
import app.sync2.PurchaseDispatchListener
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.view.dialog.PurchaseDialog

internal fun PalWorldActionHandler.otherVersionKind13(p1: Any?) {
        when (actionId) {
            13 -> {
                val wallet = p1 as Wallet?
                val pending = activity.pendingItem
                // The pending item is used once and cleared before the dialog opens, so a later
                // wallet update does not open a second dialog.
                if (pending != null) {
                    activity.pendingItem = null
                    if (wallet == null) {
                        ArrayUtils.showToast(activity, R.string.pw_place_item_failed)
                    } else {
                        val dialog = PurchaseDialog(activity).apply {
                            PurchaseDialog.bindItem(this, pending, wallet, 0)
                            setPurchaseTitle(activity.getString(R.string.purchase_world_item))
                            onPurchaseListener = PurchaseDispatchListener(2, activity, pending)
                        }
                        dialog.show()
                    }
                }
            }
        }
}
