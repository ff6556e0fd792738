package app.sync2

import analytics.StatsHolder
import app.diary.media.UserSessionManager
import app.net.params.MessageCountParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope

/**
 * Any failure from loadStats reaches the caller.
 */
private suspend fun syncDataJob() {
    StatsHolder.loadStats()
}

/**
 * Reloads the unread notice counts of the signed-in user and publishes them through
 * [StatsHolder.statsLiveData]. [kind] and [arg] are the launch arguments the screens pass (2, null).
 */
class SyncDataJob(private val kind: Int, private val arg: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = UserSessionManager.currentSession() ?: return
        val result = NetworkResult.create {
            ApiClient.retrofit.create(EmmoDiaryApi::class.java).getNoticeMessageCountList(MessageCountParams(), session)
        }
        // A reply for a user who has since signed out or switched is dropped.
        if (session != UserSessionManager.currentSession()) return
        val counts = (result as? Ok)?.data?.unreadCounts ?: return
        StatsHolder.currentUser = session
        StatsHolder.statsLiveData.value = counts
    }
}
