package app.sync2

import app.base.BillingViewModel

/**
 * Adds nothing, so instances behave exactly like BillingViewModel.
 */
class DiaryStubViewModel : BillingViewModel()
