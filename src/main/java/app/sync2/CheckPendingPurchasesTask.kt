package app.sync2

import app.diary.media.UserSessionManager
import kotlinx.coroutines.CoroutineScope

/** Reloads the signed-in user's wallet, which finished or pending purchases change, and publishes it. */
class CheckPendingPurchasesTask(private val viewModel: SubscriptionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = UserSessionManager.currentSession() ?: return
        if (viewModel.loadAccountInfo(session)) viewModel.uploadSuccess.value = viewModel.accountInfo.value
    }
}
