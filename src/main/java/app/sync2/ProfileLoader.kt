/*
 * Loads profile data for a user id in the current session, and also keeps the best game score in
 * the same result LiveData. Each load cancels the earlier job, increments the generation passed to
 * fetchEntryJob, and clears the result when the user or session has changed.
 */
package app.sync2

import emmo.diary.app.network.Ok
import emmo.diary.app.network.NetworkResult
import app.net.result.GameRecord
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.media.Session
import app.diary.media.UserSessionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileLoader : BillingViewModel() {
    val result = MutableLiveData<Any?>()

    var lastKey: Pair<String, Session?>? = null
    var loadJob: Job? = null
    var generation = 0
    var lastValue: Long? = null
    var lastSession: Session? = null

    fun load(userId: String, force: Boolean = false) {
        val currentSession = UserSessionManager.currentSession()
        val key = userId to currentSession

        // A repeat request for the same user and session is skipped while its job is still active,
        // unless forced.
        if (!force && lastKey == key && loadJob?.isActive == true) return

        loadJob?.cancel(null)
        val gen = ++generation
        if (lastKey != key) result.value = null
        lastKey = key

        // With no session, the key and generation are still updated, but nothing is fetched.
        currentSession ?: return
        loadJob = viewModelScope.launch { fetchEntryJob(gen, this@ProfileLoader, currentSession, userId) }
    }

    /** The round the game page started and has not finished yet, and the session it started in. */
    var pendingId: Long? = null
    var pendingSession: Session? = null

    /** A saved round raises the best score shown for [gameCode] while [session] is still current. */
    fun onScoreSubmitted(result: NetworkResult<GameRecord>, session: Session, gameCode: String) {
        if (result !is Ok || session != UserSessionManager.currentSession()) return
        // The earlier best counts only for the same game and session; for example, a previous best
        // of 120 and a new score of 90 keep 120.
        val previous = (this.result.value as GameBestScoreSnapshot?)?.takeIf { it.gameCode == gameCode && it.session == session }
        val best = maxOf(previous?.score ?: 0L, result.data.score)
        this.result.value = GameBestScoreSnapshot(gameCode, session, best)
    }
}
