package listeners

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes [cont] with the setup result; a lost connection before that fails it. */
class ConnectionContinuationListener(private val cont: CancellableContinuation<BillingResult>) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        if (cont.isActive) cont.resume(result)
    }

    override fun onBillingServiceDisconnected() {
        if (cont.isActive) cont.resumeWithException(IllegalStateException("Billing service disconnected"))
    }
}

/** Resumes [cont] with the owned purchases; a failed query gives null (its callers read that as none). */
class PurchasesContinuationListener(private val cont: CancellableContinuation<List<Purchase>?>) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        if (cont.isActive) cont.resume(if (result.responseCode == 0) purchases else null)
    }
}

/** Resumes [cont] with whether the store consumed the purchase. */
class ConsumeCallback(private val cont: CancellableContinuation<Boolean>) : ConsumeResponseListener {
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        if (cont.isActive) cont.resume(result.responseCode == 0)
    }
}
