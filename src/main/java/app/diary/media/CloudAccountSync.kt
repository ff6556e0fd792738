package app.diary.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The signed-in user's cloud account on this device. */
object CloudAccountSync {
    /** Opens the store of the signed-in user, so sync reads and writes that user's records. */
    suspend fun prepare() = withContext(Dispatchers.IO) {
        NoticeRouter.quaternaryRouter.bindSession(UserSessionManager.currentSession())
    }
}
