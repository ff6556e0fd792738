/*
 * Billing view model subclass that adds no members of its own.
 */
package app.sync2

import app.base.BillingViewModel

internal class EmptyViewModel : BillingViewModel() {
}
