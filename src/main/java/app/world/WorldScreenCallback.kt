/*
 * Supplies a view model and two actions for MainTabsFragment through one function whose kind
 * selects the branch; kind 0 returns a view model and every other kind returns Unit.
 */
package app.world

import androidx.lifecycle.ViewModelProvider
import app.reflect.ActivityNavigator
import app.sync2.HomeViewModel
import emmo.diary.app.activity.world.WorldNotificationActivity

/**
 * Initializers and handlers of [MainTabsFragment]; [kind] selects the branch.
 */
class WorldScreenCallback(
    val owner: MainTabsFragment,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Activity-scoped view model
                val activity = owner.requireActivity()
                // Using the activity's store means the same HomeViewModel instance is shared by
                // every caller in that activity and outlives this fragment.
                return ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras
                ).get(HomeViewModel::class.java)
            }
            1 -> owner.requireActivity().finish()
            else -> {
                val context = owner.context
                // A detached fragment has no context, so the notification screen is then not
                // opened.
                if (context != null) {
                    ActivityNavigator.start(context, WorldNotificationActivity::class.java, null)
                }
            }
        }
        return Unit
    }
}
