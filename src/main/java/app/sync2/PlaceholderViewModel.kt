package app.sync2

import app.AppBootstrap
import app.base.BillingViewModel
import emmo.diary.app.R

/** View model of the login hub (JoinActivity); third-party login jobs run in its scope. */
class PlaceholderViewModel : BillingViewModel() {
    /** A third-party login came back without an auth code: the sign-in failed. */
    fun onEmptyCode() = postError(AppBootstrap.getApplication().getString(R.string.auth_failed))
}
