package app.comment.ui

import app.sync2.RechargePurchase

/**
 * End steps of a gem purchase started from [GemstoneFragment]: [kind] 0 is the finished purchase,
 * 1 the pending one, 2 the cancelled one. Each leaves the loading state.
 */
internal class PurchaseCallback(
    private val fragment: GemstoneFragment,
    private val purchase: RechargePurchase,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.loading = false
        fragment.refreshButtons()
        // A finished purchase is handled by the view model, which also ends the purchasing state.
        if (kind == 0) fragment.viewModel.handlePurchase(purchase, false)
        else fragment.viewModel.setPurchasing(purchase, false)
    }
}
