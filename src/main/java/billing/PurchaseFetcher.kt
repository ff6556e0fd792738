/*
 * Maps the requested consumable type to a product type name and asks the handler for that client's
 * purchases.
 */
package billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingClient
import billing.pricing.ConsumableType
import app.util2.AppUtils2

/**
 * Recupera las Compras desde Google Play.
 */
internal class PurchaseFetcher(
    private val repository: PurchaseHandler,
    private val billingClient: BillingClient
) : suspend (ConsumableType) -> List<Purchase> {

    override suspend operator fun invoke(request: ConsumableType): List<Purchase> {
        val type = AppUtils2.productTypeName(request)
        val result = repository.queryPurchases(billingClient, type)
        // A null query result becomes an empty list, so callers never receive null.
        return result ?: emptyList()
    }
}
