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

/** The settings screen's load job: runs [syncContinuation] on [vm]; the third argument is the unused completion slot. */
class SyncContinuation(
	private val vm: HomeViewModel2,
	private val forceSnapshot: Boolean,
	@Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = vm.syncContinuation(forceSnapshot)
}
