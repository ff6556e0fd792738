/*
 * Groups a product ID, its ConsumableType and an optional base plan ID.
 */
package billing.pricing

data class StorePriceRequest(
    val productId: String,
    val productType: ConsumableType,
    val basePlanId: String?
)
