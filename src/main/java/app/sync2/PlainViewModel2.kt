/*
 * Declares a view model that adds nothing to BillingViewModel.
 */
package app.sync2

import app.base.BillingViewModel

class PlainViewModel2 : BillingViewModel()
