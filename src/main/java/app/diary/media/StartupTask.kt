/*
 * Emits a SessionChanged that carries the current session to SessionEvents. The scope argument is
 * unused.
 */
package app.diary.media

import kotlinx.coroutines.CoroutineScope

class StartupTask : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SessionEvents.emit(SessionChanged(UserSessionManager.currentSession()))
    }
}
