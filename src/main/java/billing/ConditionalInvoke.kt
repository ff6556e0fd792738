/*
 * Runs the given suspend step on the billing client only after the handler's connection wait
 * returns response code zero; otherwise nothing runs.
 */
package billing

import com.android.billingclient.api.BillingClient

internal class ConditionalInvoke(
    private val repository: PurchaseHandler,
    private val billingClient: BillingClient,
    private val next: suspend (BillingClient) -> Unit // suspend function como parámetro
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        if (repository.awaitConnection(billingClient).responseCode == 0) {
            next(billingClient)
        }
    }
}
