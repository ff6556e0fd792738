/*
 * Publishes the user's login, lifetime and subscription flags as a PremiumState. It computes the
 * state once at construction and then starts StatusWatcher in viewModelScope, and refreshState can
 * be called again to recompute it.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.diary.media.UserSessionManager
import app.content.PlanType
import kotlinx.coroutines.launch

class PremiumViewModel : BillingViewModel() {

    val premiumState = MutableLiveData<PremiumState>()

    init {
        refreshState()
        viewModelScope.launch {
            StatusWatcher(this@PremiumViewModel).watch()
        }
    }

    fun refreshState() {
        val context = AppBootstrap.getApplication()
        val session = UserSessionManager.getCurrentUser()
        val loggedIn = AppBootstrap.isLoggedIn()
        val lifetime = session.membershipType() == PlanType.LIFETIME
        // Subscribed requires the session manager's login check as well as the session's own
        // subscription flag.
        val subscribed = UserSessionManager.isLoggedIn()
                && (session.isSubscribed())

        premiumState.value = PremiumState(
            loggedIn = loggedIn,
            lifetimeUnlocked = lifetime,
            subscribed = subscribed
        )
    }
}
