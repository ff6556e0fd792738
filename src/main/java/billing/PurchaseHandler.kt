/*
 * Runs Google Play purchases from launch to finish. launchPurchase stores the request in pending
 * and its own client in billingClient, which reports back to onPurchasesUpdated. That method sorts
 * the result by response code, and purchased items go through server verification in
 * processPurchase before finishPurchase ends or fails the flow. disconnect clears both fields, and
 * the abort, cancel, pending and success paths each end in it, so one flow runs at a time.
 * withBillingClient gives restore and query work a separate short-lived client that leaves this
 * state untouched.
 */
package billing

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Job
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.lifecycleScope
import app.AppBootstrap
import app.base.BaseActivity
import app.base.BillingViewModel
import app.holder.ImageConfigBuilder
import app.sdk.CallbackAdapter
import app.task2.AppTask
import billing.pricing.PaymentRequest
import billing.pricing.StoreType
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import activityaction.VipActivityAction
import app.diary.edit.BiCallback
import com.android.billingclient.api.ConsumeParams
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import listeners.ConnectionContinuationListener
import listeners.PurchasesContinuationListener
import app.util2.AppUtils2.Companion.productTypeName
import androidx.appcompat.app.AppCompatActivity

class PurchaseHandler : PurchasesUpdatedListener {

    /**
     * Client of the current purchase flow; set by launchPurchase and nulled by disconnect.
     */
    var billingClient: BillingClient? = null
    /**
     * Request of the flow in progress; non-null blocks a new launchPurchase until disconnect runs.
     */
    var pending: PurchaseRequest? = null
    /**
     * While this job is active, launchPurchase refuses to start and answers null.
     */
    var readyFlow: Job? = null

    /** The purchase sync the gem store runs on its own client, while it runs. */
    var purchaseJob: Job? = null

    // -- connection --

    suspend fun awaitConnection(client: BillingClient): BillingResult =
        suspendCancellableCoroutine { cont ->
            client.startConnection(ConnectionContinuationListener(cont))
        }

    /**
     * Suspends until the wrapping listener resumes the coroutine with the query result.
     */
    suspend fun queryPurchases(client: BillingClient, productType: String): List<Purchase>? =
        suspendCancellableCoroutine { cont ->
            client.queryPurchasesAsync(productType, PurchasesContinuationListener(cont))
        }

    // Runs the block on a separate client and always ends that client's connection.
    suspend fun withBillingClient(activity: AppCompatActivity, block: suspend (BillingClient) -> Unit) {
        // Updates pushed to this client are ignored, so block must query rather than wait for
        // onPurchasesUpdated.
        val client = BillingClient.newBuilder(activity)
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        try {
            // The 60-second limit covers both connecting and block; on timeout or cancellation the
            // finally still ends the connection.
            withTimeout(60000L) {
                awaitConnection(client)
                block(client)
            }
        } finally {
            client.endConnection()
        }
    }

    fun acknowledge(client: BillingClient, purchase: Purchase, callback: (Boolean) -> Unit) {
        // Already acknowledged purchases report success without a store call.
        if (purchase.isAcknowledged) {
            callback(true)
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        client.acknowledgePurchase(params, CallbackAdapter(callback, 11))
    }

    // First offer without a value in g whose plan matches, or any such offer when no plan is given.
    fun findOffer(details: ProductDetails, planId: String?): ProductDetails.SubscriptionOfferDetails? =
        details.subscriptionOfferDetails.orEmpty().firstOrNull {
            // A null offerId marks the base plan entry itself rather than a promotional offer on
            // it.
            it.offerId == null && (planId == null || planId == it.basePlanId)
        }

    /**
     * Restores the owned store purchases of [products] for [userId]: each is verified with the
     * server through [host] and acknowledged; [callback] gets true when any was restored.
     */
    suspend fun restorePurchases(
        activity: AppCompatActivity,
        callback: VipActivityAction,
        userId: String,
        products: List<PaymentRequest>,
        host: BillingViewModel,
    ) {
        // The products are copied into a new ArrayList before the check object is invoked as a
        // suspend call.
        PurchaseRestoreCheck(this, activity, callback, userId, ArrayList(products), host)()
    }

    // -- product details --

    fun requestProductDetails(activity: AppCompatActivity, ids: List<*>, callback: (Any?) -> Unit) {
        // No ids means no store request; the callback gets an empty list at once.
        if (ids.isEmpty()) {
            callback(emptyList<Any?>())
            return
        }
        val config = activity.resources.configuration
        // Uses the first configured locale, falling back to the JVM default when the list is
        // empty.
        val locale = ConfigurationCompat.getLocales(config).get(0) ?: Locale.getDefault()
        // The lookup runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed.
        activity.lifecycleScope.launch(block = ColorPickerPresenter(
            this@PurchaseHandler, activity, callback, ids, locale, null))
    }

    // -- purchase flow --

    fun launchPurchase(
        activity: AppCompatActivity,
        viewModel: BillingViewModel,
        product: PaymentRequest,
        store: StoreType,
        onPurchased: () -> Unit,
        onPending: () -> Any?,
        onCancel: () -> Any?,
        callback: (Any?) -> Unit,
    ) {
        val ready = readyFlow
        // Only Google Play purchases are handled, and none while readyFlow is still active.
        if ((ready != null && ready.isActive) || store != StoreType.GOOGLE_PLAY) {
            callback.invoke(null)
            return
        }
        val productId = product.storeProductId
        val productType = product.storeProductType
        val userId = AppBootstrap.getCurrentUid()

        // A blank user, a missing or blank store id, or a missing product type cannot be bought;
        // the caller gets null.
        if (userId.isBlank() || productId == null || productId.isBlank() || productType == null) {
            callback.invoke(null)
            return
        }
        // A launch while another flow is pending returns without invoking its callback.
        if (pending != null) return
        // pending is already null here, so this only ends a client left from an earlier flow.
        disconnect()
        pending = PurchaseRequest(activity, viewModel, product, userId, onPurchased, onPending, onCancel, callback)
        (activity as? BaseActivity<*, *>)?.showLoading()
        // This handler is the listener, so the purchase result reaches onPurchasesUpdated.
        val billing = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient = billing
        val planId = product.basePlanId
        billing.startConnection(ImageConfigBuilder(this, productId, productType, planId, 16))
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // 0: OK, 1: user canceled, 7: item already owned
        when (result.responseCode) {
            0 -> {
                // Updates that arrive with no flow in progress are ignored.
                val p = pending ?: return
                val matched = (purchases ?: emptyList()).filter { it.products.contains(p.product.storeProductId) }
                if (matched.isEmpty()) {
                    // No matching purchase in the update, so the owned purchases are queried for
                    // it instead.
                    consumeToken(null)
                    return
                }
                // Purchase state 1: purchased, 2: pending
                val active = matched.firstOrNull { it.purchaseState == 1 }
                if (active != null) {
                    processPurchase(active)
                    return
                }
                // A purchase still awaiting payment is reported through onPending and the flow is
                // closed without verification.
                if (matched.any { it.purchaseState == 2 }) {
                    dismissProgress()
                    pending?.onPending?.invoke()
                    disconnect()
                    return
                }
                // Matching purchases that are neither purchased nor pending fail the flow.
                abortFlow()
            }
            1 -> {
                dismissProgress()
                pending?.onCancel?.invoke()
                disconnect()
            }
            // An already-owned item is looked up among owned purchases and verified like a new
            // one.
            7 -> consumeToken(null)
            else -> abortFlow()
        }
    }

    fun processPurchase(purchase: Purchase) {
        val p = pending ?: return
        val userId = AppBootstrap.getCurrentUid()
        // The signed-in user changed since launch, so the purchase is not credited to either
        // account.
        if (p.uid != userId) {
            abortFlow()
            return
        }
        // Verification can be reached from both the update and the owned-purchase query; this flag
        // lets only the first call proceed.
        if (p.verifying) return
        p.verifying = true
        val item = p.product
        val token = purchase.purchaseToken
        p.viewModel.verifyPurchase(item.serverProductId, token, true, BiCallback(this, p, item, purchase, 2))
    }

    fun consumeToken(cb: AppTask?) {
        // Any missing client, request, store id or type aborts the flow instead of querying.
        val client = billingClient ?: run { abortFlow(); return }
        val item = pending?.product ?: run { abortFlow(); return }
        val productId = item.storeProductId ?: run { abortFlow(); return }
        val pType = item.storeProductType?.let { productTypeName(it) } ?: run { abortFlow(); return }
        client.queryPurchasesAsync(pType) { result, purchases ->
            // An owned purchase of the requested product goes on to verification.
            val owned = purchases.firstOrNull { it.products.contains(productId) && it.purchaseState == 1 }
            // Only a successful query holding a purchased item of this product continues; anything
            // else aborts.
            if (result.responseCode == 0 && owned != null) processPurchase(owned) else abortFlow()
        }
    }

    // -- helpers --

    /** Ends a verified purchase once it is acknowledged or consumed; a failed step fails the flow. */
    fun finishPurchase(success: Boolean) {
        if (success) setOutputCallback(this) else abortFlow()
    }

    fun updateRecordingState() = dismissProgress()

    /** Whether products sell through the store's own billing at store prices: the app's channel is fixed to google. */
    fun isAlternate(): Boolean = true

    fun dismissDialog() = disconnect()

    fun dismissProgress() {
        (pending?.activity as? BaseActivity<*, *>)?.dismissLoading()
    }

    /**
     * Progress is dismissed and the callback is invoked before disconnect, because disconnect
     * nulls pending and both read it.
     */
    fun abortFlow() {
        dismissProgress()
        pending?.callback?.invoke(null)
        disconnect()
    }

    /**
     * After this, launchPurchase can start a new flow.
     */
    fun disconnect() {
        billingClient?.endConnection()
        billingClient = null
        pending = null
    }

    companion object {
        /** Successful end: onPurchased runs while pending is still set, then the flow is cleared. */
        @JvmStatic
        fun setOutputCallback(handler: PurchaseHandler) {
            handler.dismissProgress()
            // Runs before disconnect, which would null pending and skip the success callback.
            handler.pending?.onPurchased?.invoke()
            handler.disconnect()
        }

        @JvmStatic
        fun consumePurchase(client: BillingClient, purchase: Purchase, callback: (Boolean) -> Unit) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // Success means response code 0; the returned token is ignored.
            client.consumeAsync(params) { result, _ -> callback(result.responseCode == 0) }
        }
    }
}
