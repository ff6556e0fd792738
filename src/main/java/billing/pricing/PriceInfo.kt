package billing.pricing

/** What a purchase sync credited: how many gem packs of each tier went through. Empty when nothing did. */
open class PriceInfo(val commonCount: Int = 0, val rareCount: Int = 0, val epicCount: Int = 0)

typealias PricingResult = PriceInfo
typealias PurchaseSyncResult = PriceInfo

/** The store could not start a purchase (no user, no store products, or a purchase already running). */
class PurchaseUnavailable : PriceInfo()

/** One store purchase as read back from the billing client. */
data class PurchaseItem(
    val productId: String,
    val purchaseToken: String,
    val isPurchased: Boolean,
    val isPending: Boolean
)
