/*
 * Waits for the billing connection, queries in-app purchases, turns each into a purchase item and
 * hands the items and requested products to the sync helper, together with an account check in
 * mode 0 and a token consumer. A non-zero connection code or a null query result returns an empty
 * result without syncing.
 */
package billing

import com.android.billingclient.api.Purchase
import helpers.SyncHelpers
import com.android.billingclient.api.BillingClient
import billing.pricing.PurchaseItem
import billing.pricing.PurchaseSyncResult
import billing.pricing.PaymentRequest
import app.sync2.SubscriptionViewModel

/**
 * Coordina la recuperación y el procesamiento de las compras de la Cuenta actual.
 */
internal class PurchaseSyncer(
    private val repository: PurchaseHandler,
    private val billingClient: BillingClient,
    private val productIds: List<PaymentRequest>,
    private val accountId: String,
    private val store: SubscriptionViewModel
) : suspend () -> PurchaseSyncResult {

    override suspend operator fun invoke(): PurchaseSyncResult {
        if (repository.awaitConnection(billingClient).responseCode != 0) return PurchaseSyncResult()
        val result = repository.queryPurchases(billingClient, "inapp")
            ?: return PurchaseSyncResult()

        val items = ArrayList<PurchaseItem>(result.size)
        for (purchase in result) {
            // Each item keeps only the first product id; the two flags separate purchased from
            // pending, and any other state leaves both false.
            items.add(
                PurchaseItem(
                    productId = purchase.products.first(),
                    purchaseToken = purchase.purchaseToken,
                    isPurchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED,
                    isPending = purchase.purchaseState == Purchase.PurchaseState.PENDING
                )
            )
        }

        // Mode 0 casts the store to SubscriptionViewModel and verifies with false.
        val check = AccountPurchaseCheck(accountId, repository, store,0)
        val consumer = TokenConsumer(accountId, billingClient)
        return SyncHelpers.syncPurchases(
            items,
            productIds,
            check,
            consumer
        )
    }
}
