package app.base

/** Base of the pal view models that sit on the billing view model's loading and error state. */
open class GemstoneViewModel : BillingViewModel()
