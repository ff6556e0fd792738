/*
 * Handles PurchaseDialog's button clicks by index. Index 0 dismisses, and 1 and 2 step multiplier
 * down or up within 1..maxQuantity and refresh the counts. Index 3 buys with crystal and any other
 * index with gem. A purchase reports the currency and multiplier to onPurchaseListener and
 * dismisses only when the wallet covers price times multiplier; otherwise onInsufficientBalance
 * receives the currency and the dialog stays open.
 */
package emmo.diary.app.view.dialog

import android.view.View
import app.net.result.CurrencyType

class PurchaseClickHandler (private val owner: PurchaseDialog, private val index: Int) : Function1<View, Unit> {
    override fun invoke(view: View) {
        var quantity: Int
        when (index) {
            0 -> owner.dismiss()
            1 -> {
                // At the lower bound of 1 a click does nothing and skips the refresh.
                if (owner.multiplier > 1) {
                    quantity = owner.multiplier - 1
                    owner.multiplier = quantity
                    owner.refreshCounts()
                }
            }
            2 -> {
                if (owner.multiplier < owner.maxQuantity) {
                    quantity = owner.multiplier + 1
                    owner.multiplier = quantity
                    owner.refreshCounts()
                }
            }
            3 -> {
                // A missing price counts as 0, so any non-negative balance passes. For example, a
                // price of 30 with multiplier 2 needs at least 60 crystal.
                val price = owner.typeOneAmount ?: 0
                val multiplier = owner.multiplier

                quantity = owner.walletData.crystal
                if (quantity >= price * multiplier) {
                    val listener = owner.onPurchaseListener
                    if (listener != null) {
                        listener.invoke(CurrencyType.CRYSTAL, multiplier)
                    }
                    // The dialog closes even when no listener is set.
                    owner.dismiss()
                } else {
                    owner.onInsufficientBalance.invoke(CurrencyType.CRYSTAL)
                }
            }
            else -> {
                val price = owner.typeZeroAmount ?: 0
                val multiplier = owner.multiplier

                quantity = owner.walletData.gem
                if (quantity >= price * multiplier) {
                    val listener = owner.onPurchaseListener
                    if (listener != null) {
                        listener.invoke(CurrencyType.GEM, multiplier)
                    }
                    owner.dismiss()
                } else {
                    owner.onInsufficientBalance.invoke(CurrencyType.GEM)
                }
            }
        }
    }
}
