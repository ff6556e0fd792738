package billing.pricing

/** 결제 요청에 필요한 모든 파라미터를 캡슐화 */
data class PaymentRequest(
    val serverProductId: String,
    val storeProductId: String?,
    val storeProductType: ConsumableType? = ConsumableType.CONSUMABLE,
    val basePlanId: String? = null,
    val offerToken: String? = null
)
