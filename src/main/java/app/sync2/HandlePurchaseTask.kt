package app.sync2

import kotlinx.coroutines.CoroutineScope

/**
 * After a gem purchase: the wallet is reloaded and the first top-up state checked again. A user who
 * had not claimed it before ([RechargePurchase.priorStatus] false) gets the new state reported
 * through userId, while still signed in. The purchasing state ends either way.
 */
class HandlePurchaseTask(
    private val viewModel: SubscriptionViewModel,
    private val purchase: RechargePurchase,
    private val fromHistory: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.checkPendingPurchases()
            val claimed = viewModel.checkSubscription(purchase.userId)
            // Purchases found again in the history were reported when they were made.
            if (!fromHistory && purchase.priorStatus == false && claimed != null && viewModel.currentUserId() == purchase.userId) {
                viewModel.userId.value = Pair(purchase.userId, claimed)
            }
        } finally {
            viewModel.setPurchasing(purchase, false)
        }
    }
}
