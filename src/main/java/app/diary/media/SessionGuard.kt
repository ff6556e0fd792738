/*
 * Checks that a signed-in session exists and stays the same across cloud account preparation, then
 * syncs a cached copy of the current session.
 */
package app.diary.media

import app.sync.LatestValueSyncGroup
import app.task.AppUtils
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

object SessionGuard {
    val sessionCache = LatestValueSyncGroup(
        currentValue = UserSessionManager::currentSession,
        retryDelay = { delay(1_000) },
    ) { _ ->
    }

    val sessionState = sessionCache.state

    suspend fun validateSession() {
        AppUtils.checkSessionValid()
        val session = UserSessionManager.currentSession()
            ?: throw CancellationException("Not logged in")
        CloudAccountSync.prepare()

        AppUtils.checkSessionValid()
        // prepare suspends, so a session that changed in the meantime aborts the call instead of
        // being synced.
        if (session != UserSessionManager.currentSession()) {
            throw CancellationException("Cloud account session changed")
        }

        ensureSessionCached(verify = true)
    }

    suspend fun ensureSession() {
        ensureSessionCached(verify = false)
    }

    suspend fun ensureSessionCached(verify: Boolean) {
        AppUtils.checkSessionValid()

        try {
            sessionCache.sync(verify)
        } catch (e: SyncFailedException) {
            throw SessionSyncException(e.reason, e)
        }

        // The check is repeated because the sync suspends before it returns.
        AppUtils.checkSessionValid()
    }
}
