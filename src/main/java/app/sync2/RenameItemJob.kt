/*
 * Forwards the given name to the owner's subscription check.
 */
package app.sync2

    private suspend fun RenameItemJob(owner: SubscriptionViewModel, name: String) {
        owner.checkSubscription(name)
    }
