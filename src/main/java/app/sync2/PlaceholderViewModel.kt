package app.sync2

import app.base.BillingViewModel

/** View model of the login hub (JoinActivity); third-party login jobs run in its scope. */
class PlaceholderViewModel : BillingViewModel()
