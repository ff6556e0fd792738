package app.sync2

import app.base.BillingViewModel

/** View model of the phone login screen; the login jobs (LoginJob …) run in its scope. */
class SearchState : BillingViewModel()
