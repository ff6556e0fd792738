/*
 * Reacts to values sent to a CategoryFragment, with id picking the case. 0 opens a purchase dialog
 * for a clicked store item, 1 shows the item list filtered to the fragment's category, 2 ends
 * pull-to-refresh once loading stops, and any other id reports a store purchase result. Each case
 * casts the incoming value to the type it expects.
 */
package app.comment.ui

import app.binding.RecyclerRefreshBinding
import app.net.result.CategoryType
import app.net.result.PalWorldItem
import app.net.result.Wallet
import app.sync2.CategoryViewModel
import app.sync2.DispatchingFunction2
import app.sync2.PalStoreBuyResult
import app.util.ArrayUtils
import emmo.diary.app.view.dialog.PurchaseDialog
import emmo.diary.app.R
import android.view.View

class GemstoneEventHandler(val owner: CategoryFragment, val id: Int) : (Any?) -> Unit {
    public override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val item = value as PalWorldItem
                // Items with an empty id are ignored.
                if (item.id.isNotEmpty()) {
                    val wallet = (owner.lazyLoader.value as CategoryViewModel).data.value as Wallet?
                    if (wallet == null) {
                        val message = owner.getString(R.string.wallet_load_failed)

                        ArrayUtils.showToast(owner.requireContext(), message)

                        (owner.lazyLoader.value as CategoryViewModel).loadNextPage()
                    } else {
                        val purchaseDialog = PurchaseDialog(owner.requireContext())
                        // The dialog is bound to the item and the current wallet before its
                        // purchase listener is set and it is shown.
                        PurchaseDialog.bindItem(purchaseDialog, item, wallet, 0)
                        purchaseDialog.onPurchaseListener = DispatchingFunction2(9, owner, item)
                        purchaseDialog.show()
                    }
                }
            }

            1 -> {
                val list = value as List<PalWorldItem>
                val overlongBlocks =
                    if (owner.category != CategoryType.ALL) {
                        // An item is kept when the inner cateType of its category equals the value
                        // of the fragment's category. ALL skips filtering and shows the whole
                        // list.
                        list.filter { v -> v.cateType.cateType == owner.category.value }
                    } else {
                        list
                    }

                // An empty result hides the list.
                owner.adapter.setItems(overlongBlocks, null)

                val recyclerView = owner.binding.recyclerView

                // An empty result hides the list.
                recyclerView.visibility = if (overlongBlocks.isEmpty()) View.GONE else View.VISIBLE
            }

            2 -> {
                // A false value means loading has ended, so the refresh spinner is finished with
                // success. A true value leaves it running.
                if (!(value as Boolean)) {
                    owner.binding.refreshLayout.finishRefresh(true)
                }
            }

            else -> {
                val palStoreBuyResult = value as PalStoreBuyResult
                val errorMessage = palStoreBuyResult.errorMessage
                // On success the user is notified and the data is reloaded so the new balance and
                // items show. A failure with a null message shows nothing.
                if (palStoreBuyResult.success) {
                    val message = owner.getString(R.string.pal_store_purchase_success)

                    ArrayUtils.showToast(owner.requireContext(), message)

                    (owner.lazyLoader.value as CategoryViewModel).loadNextPage()
                } else if (errorMessage != null) {
                    ArrayUtils.showToast(owner.requireContext(), errorMessage)
                }
            }
        }
    }
}
