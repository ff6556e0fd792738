package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.media.Session
import app.diary.media.UserSessionManager
import kotlinx.coroutines.launch

class CodeInputViewModel : BillingViewModel() {
    val state = MutableLiveData<UiState>(UiState(false))

    var lastCode: String = ""
    var currentUser: Session? = null
    var version = 0
    var pendingRetry = false

    init {
        viewModelScope.launch { AwaitSignalJob(this@CodeInputViewModel).run() }
    }

    fun currentState(): UiState = state.value ?: UiState(false)

    fun submit() {
        val user = currentUser ?: return
        // A submit during a load only sets pendingRetry instead of starting a second request.
        if (currentState().loading) {
            pendingRetry = true
            return
        }

        // Captures the version at request time. onCodeChanged bumps it on every code or session
        // change.
        val requestVersion = version
        state.value = currentState().copy(error = null, loading = true)
        viewModelScope.launch { LoadStateRunner(requestVersion, this@CodeInputViewModel, user).run() }
    }

    fun onCodeChanged(code: String) {
        val session = UserSessionManager.currentSession()
        // A new code or a different session resets the state. An unchanged pair keeps any error or
        // running load.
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
            // An existing error or a running load stops automatic resubmission.
            currentState().error != null || currentState().loading -> Unit
            else -> submit()
        }
    }
}
