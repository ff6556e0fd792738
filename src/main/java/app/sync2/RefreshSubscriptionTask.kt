package app.sync2

import kotlinx.coroutines.CoroutineScope

/** Checks [userId]'s first top-up state anew; checkSubscription stores it and refreshes the banners. */
class RefreshSubscriptionTask(private val viewModel: SubscriptionViewModel, private val userId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.checkSubscription(userId)
    }
}
