package app.sync2

import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.GameBestScoreParams
import app.net.result.GameBestScore
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.GameApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.toNetworkError

internal suspend fun fetchEntryJob(
    generation: Int,
    profileLoader: ProfileLoader,
    session: Session,
    entryKey: String,
) {
    // Read before the request, so an auth failure expires the key that was current when the call
    // began, even if it changes meanwhile.
    val token = UserSessionManager.getCurrentUser().token
    val result: NetworkResult<GameBestScore> = try {
        val response = ApiClient.retrofit.create(GameApi::class.java).myRecords(GameBestScoreParams(entryKey), session)
        when (val code = response.code) {
            // A missing body still counts as success; the default instance then goes through the
            // checks below.
            0 -> Ok(response.data ?: GameBestScore::class.java.newInstance(), response.msg)
            1403, 14033 -> {
                // The server rejected the session
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            }
            else -> BizError(code, response.msg)
        }
    } catch (e: Exception) {
        e.toNetworkError()
    }
    // A newer load or a session switch during the request makes this result stale. Drop it, but
    // keep the auth handling above.
    if (generation != profileLoader.generation || session != UserSessionManager.currentSession()) {
        return
    }
    when (result) {
        is Ok -> {
            val best = result.data
            val bestScore = best.bestScore
            // Upper bound is the largest integer a double holds exactly
            if (best.gameCode == entryKey && bestScore != null && bestScore in 0L..9007199254740991L) {
                profileLoader.result.value = GameBestScoreSnapshot(entryKey, session, bestScore)
            }
        }
        is ExceptionResult, is BizError -> Unit
    }
}
