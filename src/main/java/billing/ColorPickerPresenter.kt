/*
 * Runs as a suspend block. It keeps only the StorePriceRequest entries of ids, queries Play
 * Billing product details once per product type inside handler.withBillingClient, and turns each
 * match into a StoreDisplayPrice through displayPrice. Results collect in a local map, which
 * callback receives after the try. Cancellation other than a timeout propagates and skips the
 * callback; any other exception empties the map first.
 */
package billing

import androidx.appcompat.app.AppCompatActivity
import billing.pricing.AnnualPlanPrice
import billing.pricing.ConsumableType
import billing.pricing.PriceFormatter
import billing.pricing.StoreDisplayPrice
import billing.pricing.StorePriceRequest
import app.util2.AppUtils2
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import kotlin.coroutines.resume

/**
 * Looks up the store prices of [ids] (StorePriceRequest) and hands [callback] a map from request
 * to StoreDisplayPrice; requests the store does not know are left out, a failed lookup gives an
 * empty map.
 */
internal class ColorPickerPresenter(
    private val handler: PurchaseHandler,
    private val activity: AppCompatActivity,
    private val callback: (Any?) -> Unit,
    private val ids: List<*>,
    private val locale: Locale,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val requests = ids.filterIsInstance<StorePriceRequest>()
        val prices = HashMap<StorePriceRequest, StoreDisplayPrice>()
        try {
            handler.withBillingClient(activity) { client ->
                for ((type, group) in requests.groupBy { AppUtils2.productTypeName(it.productType) }) {
                    val params = QueryProductDetailsParams.newBuilder().setProductList(group.map {
                        QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId).setProductType(type).build()
                    }).build()
                    // The callback-based query is turned into a suspension. A response code other
                    // than 0 resumes with an empty list, so that group's requests are skipped
                    // rather than failing.
                    val details = suspendCancellableCoroutine<List<ProductDetails>> { cont ->
                        client.queryProductDetailsAsync(params) { result, list ->
                            cont.resume(if (result.responseCode == 0) list else emptyList())
                        }
                    }
                    for (request in group) {
                        // A request is skipped when its id is missing from the returned details or
                        // when displayPrice gives null.
                        val detail = details.firstOrNull { it.productId == request.productId } ?: continue
                        displayPrice(request, detail)?.let { prices[request] = it }
                    }
                }
            }
        } catch (e: Exception) {
            // A timeout still reaches the callback with an empty map; any other cancellation is
            // rethrown.
            if (e is kotlinx.coroutines.CancellationException && e !is kotlinx.coroutines.TimeoutCancellationException) throw e
            // Prices found before the failure are dropped, so the callback gets all of them or
            // none.
            prices.clear()
        }
        callback(prices)
    }

    private fun displayPrice(request: StorePriceRequest, detail: ProductDetails): StoreDisplayPrice? {
        // Non-subscriptions use the one-time offer's formatted price, or null when the product has
        // none.
        if (request.productType != ConsumableType.SUBS) {
            return detail.oneTimePurchaseOfferDetails?.let { StoreDisplayPrice(it.formattedPrice) }
        }
        val offer = handler.findOffer(detail, request.basePlanId) ?: return null
        val phases = offer.pricingPhases.pricingPhaseList
        // The last pricing phase is treated as the recurring charge.
        val recurring = phases.lastOrNull() ?: return null
        // A yearly plan also shows its monthly share and any free trial before the first charge.
        val annual = if (recurring.billingPeriod == "P1Y") {
            val trial = phases.firstOrNull { it.priceAmountMicros == 0L }?.billingPeriod
            // The free phase's ISO 8601 period loses its leading P and trailing unit. "P7D" gives
            // 7 trial days, "P1W" gives 1 and then 7 days, "P1M" gives 0 days and 1 month, and an
            // unparsable period gives 0.
            val count = trial?.drop(1)?.dropLast(1)?.toIntOrNull() ?: 0
            // Micros become a decimal with scale 6, so 29990000 gives 29.990000, which
            // PriceFormatter turns into the monthly figure.
            AnnualPlanPrice(
                PriceFormatter.formatMonthlyPrice(
                    BigDecimal.valueOf(recurring.priceAmountMicros, 6),
                    Currency.getInstance(recurring.priceCurrencyCode),
                    locale,
                ),
                recurring.formattedPrice,
                when (trial?.last()) { 'D' -> count; 'W' -> count * 7; else -> 0 },
                if (trial?.last() == 'M') count else 0,
            )
        } else {
            null
        }
        // Plans that are not yearly get no annual part; the offer token is passed on with every
        // subscription price.
        return StoreDisplayPrice(recurring.formattedPrice, annual, offerToken = offer.offerToken)
    }
}
