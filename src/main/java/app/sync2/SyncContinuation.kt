package app.sync2

import app.diary.media.ReminderManager
import app.diary.media.SessionGuard
import app.diary.media.UserSessionManager
import java.util.concurrent.CancellationException

private suspend fun HomeViewModel2.syncContinuation(forceSnapshot: Boolean) {
	dirty = UserSessionManager.isLoggedIn()
	HomeViewModel2.publishState(this)
	try {
		val currentSession = UserSessionManager.currentSession()
		if (forceSnapshot && currentSession != null) {
			ReminderManager.isReminderEnabled()
		}
		// Stop if the session changed meanwhile, so another user's cache is not touched.
		if (currentSession != UserSessionManager.currentSession()) return
		if (!UserSessionManager.isLoggedIn()) return
		SessionGuard.ensureSessionCached(forceSnapshot)
	} catch (e: CancellationException) {
		// Rethrow so cancellation is not swallowed by the generic catch below.
		throw e
	} catch (e: Exception) {
		// Failures are ignored; the flag is reset in finally.
	} finally {
		dirty = false
		HomeViewModel2.publishState(this)
	}
}
