package helpers

import billing.pricing.PaymentRequest
import billing.pricing.PriceInfo
import billing.pricing.PurchaseItem

object SyncHelpers {
    /**
     * Verifies each completed purchase of a requested product with the server, then consumes it.
     * Pending purchases wait for a later sync. The tier is the product's place in the request list
     * (the server lists gem packs small to large: first common, second rare, the rest epic).
     */
    suspend fun syncPurchases(
        items: List<PurchaseItem>,
        requests: List<PaymentRequest>,
        verify: suspend (String, String) -> Boolean,
        consume: suspend (String?) -> Boolean
    ): PriceInfo {
        var common = 0
        var rare = 0
        var epic = 0
        for (item in items) {
            if (!item.isPurchased) continue
            val index = requests.indexOfFirst { it.storeProductId == item.productId }
            if (index < 0) continue
            if (!verify(requests[index].serverProductId, item.purchaseToken)) continue
            if (!consume(item.purchaseToken)) continue
            when (index) {
                0 -> common++
                1 -> rare++
                else -> epic++
            }
        }
        return PriceInfo(common, rare, epic)
    }
}
