/*
 * Declares a view model that adds nothing to BillingViewModel's behaviour.
 */
package app.sync2

import app.base.BillingViewModel

class EmptyViewModelStub : BillingViewModel()
