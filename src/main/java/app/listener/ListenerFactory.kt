package app.listener

import app.diary.media.UserSessionManager
import app.sync.SyncQueueManager

/** Whether the foreground sync job may go on: a user is logged in and has sync turned on. */
class ListenerFactory : (Long) -> Boolean {
    override fun invoke(jobId: Long): Boolean =
        UserSessionManager.isLoggedIn() && SyncQueueManager.getOnboardingState() == "enabled"
}
