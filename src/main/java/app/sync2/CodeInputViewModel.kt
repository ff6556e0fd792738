/*
 * Holds two independent screen states: a code-entry state whose submissions run through
 * LoadStateRunner, and a weekly game rank loaded from GameApi. Any change of code or session bumps
 * version, clears pendingRetry and resets the state, and submit hands the version current at
 * launch to the runner with the user. A submit while loading only sets pendingRetry. The rank flow
 * keeps a single rankJob, cancelling it before each reload.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.media.Session
import app.diary.media.UserSessionManager
import kotlinx.coroutines.launch
import app.net.params.GameRankParams
import app.net.result.GameWeeklyRank
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.GameApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

class CodeInputViewModel : BillingViewModel() {
    val state = MutableLiveData<UiState>(UiState(false))

    var lastCode: String = ""
    var currentUser: Session? = null
    var version = 0
    var pendingRetry = false

    init {
        // An AwaitSignalJob starts on viewModelScope as soon as the model is created.
        viewModelScope.launch { AwaitSignalJob(this@CodeInputViewModel).run() }
    }

    fun currentState(): UiState = state.value ?: UiState(false)

    fun submit() {
        val user = currentUser ?: return
        if (currentState().loading) {
            pendingRetry = true
            return
        }

        // The version is captured before launch, so the runner gets this moment's value even if
        // onCodeChanged bumps it later.
        val requestVersion = version
        state.value = currentState().copy(error = null, loading = true)
        viewModelScope.launch { LoadStateRunner(requestVersion, this@CodeInputViewModel, user).run() }
    }

    fun onCodeChanged(code: String) {
        val session = UserSessionManager.currentSession()
        // A new session counts as a change even with the same code, for example signing out
        // without editing.
        val changed = lastCode != code || currentUser != session

        if (changed) {
            lastCode = code
            currentUser = session
            version++
            pendingRetry = false
            state.value = UiState(session == null)
        }

        when {
            session == null -> state.value = currentState().copy(error = null, loading = false)
            // With nothing changed, an error already shown or a load in progress stops a repeated
            // submit.
            currentState().error != null || currentState().loading -> Unit
            else -> submit()
        }
    }

    /** The game rank screen's state; a signed-out user is a guest and loads nothing. */
    val rankState = MutableLiveData(GameRankState(isGuest = !UserSessionManager.isLoggedIn()))
    private var rankKey: String? = null
    private var rankJob: Job? = null

    /** Loads the weekly rank of game [key] unless it is already shown or loading. */
    fun loadRank(key: String) {
        // For the same key, a failed load that left no rank is retried.
        if (key == rankKey && (rankJob?.isActive == true || rankState.value?.rank != null)) return
        rankKey = key
        refreshRank()
    }

    /** Loads the weekly rank again; a failure keeps the rank already shown and sets the error. */
    fun refreshRank() {
        val key = rankKey ?: return
        val session = UserSessionManager.currentSession()
        if (session == null) {
            rankState.value = GameRankState(isGuest = true)
            return
        }
        // Only one rank request runs at a time; the older one is cancelled.
        rankJob?.cancel()
        // The shown rank is kept so that a failed reload still displays it.
        val shown = rankState.value?.rank
        rankState.value = GameRankState(rank = shown, loading = true)
        rankJob = viewModelScope.launch {
            rankState.value = try {
                val response = ApiClient.retrofit.create(GameApi::class.java).weeklyRank(GameRankParams(key), session)
                // Code 0 without data shows an empty rank for this key instead of an error.
                if (response.code == 0) GameRankState(rank = response.data ?: GameWeeklyRank(gameCode = key))
                else GameRankState(rank = shown, errorMessage = response.msg ?: "")
            } catch (e: CancellationException) {
                // Rethrown so that a job cancelled by a newer refresh writes no error state.
                throw e
            } catch (e: Exception) {
                GameRankState(rank = shown, errorMessage = e.message ?: e.toString())
            }
        }
    }
}
