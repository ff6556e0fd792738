package app.sync2

import app.base.BillingViewModel

/**
 * Declares no members; all behaviour comes from BillingViewModel.
 */
class StubStateHolder : BillingViewModel()
