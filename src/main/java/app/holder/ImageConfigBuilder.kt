/*
 * Starts a purchase once the billing connection is ready. It queries the details of the stored
 * product and type, adds an offer token for subscriptions, and launches the billing flow for the
 * handler's pending request. Every failing step ends in abortFlow, and so does a disconnect. The
 * pending request and the client are read again inside the details callback.
 */
package app.holder

import app.util2.AppUtils2
import billing.PurchaseHandler
import billing.pricing.ConsumableType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Billing connection listener chosen by [kind]; 16 starts the purchase of store product [first]
 * (type [second], base plan [third]) for the flow pending in the [target] PurchaseHandler.
 */
class ImageConfigBuilder(
    private val target: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        val handler = target as PurchaseHandler
        val client = handler.billingClient
        // A non-zero setup code or a missing client aborts before any query, so the details lookup
        // only runs against a live client.
        if (result.responseCode != 0 || client == null) {
            handler.abortFlow()
            return
        }
        val productId = first as String
        val type = AppUtils2.productTypeName(second as ConsumableType)
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build()))
            .build()
        client.queryProductDetailsAsync(params) { detailsResult, list ->
            val details = list.firstOrNull { it.productId == productId }
            val request = handler.pending
            // The client identity check catches a handler whose billingClient was replaced while
            // the query was in flight; that result belongs to the old connection, so the flow
            // aborts instead of launching.
            if (detailsResult.responseCode != 0 || details == null || request == null || handler.billingClient !== client) {
                handler.abortFlow()
                return@queryProductDetailsAsync
            }
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            // Subscriptions are bought through the base offer of the requested plan.
            if (type == "subs") {
                val offer = handler.findOffer(details, third as String?)
                if (offer == null) {
                    handler.abortFlow()
                    return@queryProductDetailsAsync
                }
                productParams.setOfferToken(offer.offerToken)
            }
            val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
            // Only the immediate code of the launch call is checked; any non-zero code aborts, and
            // zero returns with nothing more done here.
            if (client.launchBillingFlow(request.activity, flowParams).responseCode != 0) {
                handler.abortFlow()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        (target as PurchaseHandler).abortFlow()
    }
}
