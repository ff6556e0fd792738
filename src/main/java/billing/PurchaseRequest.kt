package billing

import androidx.appcompat.app.AppCompatActivity
import app.base.BillingViewModel
import billing.pricing.PaymentRequest

/**
 * The one purchase flow PurchaseHandler runs at a time: who asked, for what, and the callbacks
 * that end it. [callback] gets null when the flow fails.
 */
class PurchaseRequest(
    val activity: AppCompatActivity,
    val viewModel: BillingViewModel,
    val product: PaymentRequest,
    val userId: String,
    val onPurchased: () -> Unit,
    val onPending: () -> Any?,
    val onCancel: () -> Any?,
    val callback: (Any?) -> Unit,
) {
    /** Set once the purchase is sent to the server, so it is not sent twice. */
    var verifying = false

    val uid: String get() = userId
    val onFailure: (Any?) -> Unit get() = callback
}
