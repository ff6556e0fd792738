/*
 * Runs a purchase sync under a 60-second limit, then always ends the billing connection and
 * reports a result to the dispatcher. A timeout or any other non-cancellation exception leaves the
 * empty default result in place.
 */
package billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import com.android.billingclient.api.BillingClient
import billing.pricing.PurchaseSyncResult
import billing.pricing.PaymentRequest
import app.sync2.SubscriptionViewModel
import app.diary.ui.ActionDispatcher
import java.util.concurrent.CancellationException

internal class PurchaseSyncTimeout(
    private val billingClient: BillingClient,
    private val onResult: ActionDispatcher,
    private val repository: PurchaseHandler,
    private val productIds: List<PaymentRequest>,
    private val accountId: String,
    private val store: SubscriptionViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        var res: PurchaseSyncResult
        // This default is what gets reported when the sync times out or throws.
        res = PurchaseSyncResult()
        try {
            res = withTimeout(60_000L) {
                PurchaseSyncer(repository, billingClient, productIds, accountId, store).invoke()
            }
        } catch (e: TimeoutCancellationException) {
            // timed out: the empty result is reported
        } catch (e: CancellationException) {
            // TimeoutCancellationException is caught above because it is a subtype; other
            // cancellations propagate, but the finally block still ends the connection and reports
            // the default result first.
            throw e
        } catch (e: Exception) {
            // silent
        } finally {
            billingClient.endConnection()
            onResult.invoke(res)
        }

    }
}
