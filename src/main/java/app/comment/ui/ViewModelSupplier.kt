/*
 * Supplies actions for GemstoneFragment by id. 0 returns the SubscriptionViewModel from the
 * activity's store, shared by every fragment of that activity. Any other id reloads the purchase
 * data.
 */
package app.comment.ui

import androidx.lifecycle.ViewModelProvider
import app.sync2.SubscriptionViewModel

class ViewModelSupplier(val owner: GemstoneFragment, val id: Int) :
    Function0<Any> {
    public override fun invoke(): Any =
        when (id) {
            0 -> {
                val activity = owner.requireActivity()
                ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras,
                )[SubscriptionViewModel::class.java]
            }
            else -> {
                // Like onResume's reload, but it also restores purchases.
                owner.viewModel.restorePurchases()
                owner.viewModel.checkPendingPurchases()
                owner.viewModel.updateSubscriptionState()
                owner.viewModel.refreshActivities()
                Unit
            }
        }
}
