/*
 * Builds a fetcher, an account-bound check and an acknowledger around one billing client, passes
 * them to the restore routine, and stores its boolean outcome in the shared reference for the
 * caller to read.
 */
package billing

import app.base.BillingViewModel
import billing.pricing.PaymentRequest
import com.android.billingclient.api.BillingClient
import app.util2.CommonUtils
import kotlin.jvm.internal.Ref

internal class PurchaseSyncCoordinator(
    private val result: Ref.BooleanRef,
    private val productIds: ArrayList<PaymentRequest>,
    private val repository: PurchaseHandler,
    private val accountId: String,
    private val store: BillingViewModel
) : suspend (BillingClient) -> Unit {

    override suspend operator fun invoke(billingClient: BillingClient) {
        val fetcher = PurchaseFetcher(repository, billingClient)
        // Mode 1 makes the check call verifyPurchase on the plain view model with true.
        val check = AccountPurchaseCheck(accountId, repository, store, 1)
        val acknowledger = PurchaseAcknowledger(accountId, repository, billingClient)

        result.element = CommonUtils.restorePurchases(
            productIds,
            fetcher,
            check,
            acknowledger
        )
    }
}
