/*
 * Runs one purchase attempt for GemstoneFragment. It shows the activity's loading indicator and
 * asks the view model to verify the subscription. If that returns a snapshot while the activity is
 * alive, it hands control to PurchaseHandler.launchPurchase with callbacks bound to that snapshot.
 * If not, it cleans up in finally.
 */
package app.comment.ui

import app.base.BaseActivity
import billing.PurchaseHandler
import billing.pricing.PaymentRequest
import billing.pricing.StoreType
import emmo.diary.app.view.dialog.ViewClickAction
import androidx.appcompat.app.AppCompatActivity

internal class PurchaseRestoreCoroutine(
    val activity: AppCompatActivity,
    val fragment: GemstoneFragment,
    val purchaseFlow: PurchaseHandler,
    val productSource: PaymentRequest,
    val restorer: StoreType,
) {
    /**
     * Null when the activity is not a BaseActivity, in which case all loading calls are skipped.
     */
    private var billing: BaseActivity<*, *>? = null

    suspend public operator fun invoke() {
        billing = activity as? BaseActivity<*, *>
        // Decides whether finally cleans up. It becomes true only once control passes to the
        // purchase flow.
        var launching = false
        try {
            billing?.showLoading()
            // A null snapshot, or an activity that has finished or been destroyed, ends the
            // attempt without launching.
            val restoreSnapshot = fragment.viewModel.verifySubscription()
            if (restoreSnapshot != null && !activity.isFinishing && !activity.isDestroyed) {
                // Loading is dismissed before the launch, because the finally block will skip it
                // once launching is true.
                billing?.dismissLoading()
                launching = true
                purchaseFlow.launchPurchase(
                    activity,
                    fragment.viewModel,
                    productSource,
                    restorer,
                    PurchaseCallback(fragment, restoreSnapshot, 0),
                    PurchaseCallback(fragment, restoreSnapshot, 1),
                    PurchaseCallback(fragment, restoreSnapshot, 2),
                    ViewClickAction(8, fragment, restoreSnapshot)::invoke,
                )
            }
        } finally {
            // Release the loading state unless the purchase flow took over.
            if (!launching) {
                billing?.dismissLoading()
                // After a null snapshot, a dead activity or an exception before launch, the
                // subscriptionChecked flag is cleared along with the loading state.
                fragment.viewModel.subscriptionChecked = false
            }
        }
    }

}
