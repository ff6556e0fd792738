package app.diary.media

import app.sync2.FetchRequestCoroutine
import emmo.diary.app.network.Ok

/** Fetches the signed-in user again and keeps it while the session is unchanged. */
object UserRepository {
    suspend fun refreshUser(session: Session): RefreshResult {
        val result = FetchRequestCoroutine()(session)
        // A failed fetch keeps the stored user and reports its state as not synced.
        if (result !is Ok) return RefreshResult(UserSessionManager.currentUser.isVip == "1", false)
        val user = result.data.user
        return RefreshResult(user.isVip == "1", UserSessionManager.compareAndSetUser(user, session))
    }
}
