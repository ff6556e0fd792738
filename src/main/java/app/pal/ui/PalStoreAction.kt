/*
 * Supplies two actions for the pal store screen, chosen by index: index 0 returns the
 * activity-scoped LoadableViewModel, and any other index finishes the activity.
 */
package app.pal.ui

import androidx.lifecycle.ViewModelProvider
import app.sync2.LoadableViewModel
import emmo.diary.app.activity.pal.PalStoreActivity

class PalStoreAction(
    private val activity: PalStoreActivity,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        val activity = activity
        return when (index) {
            // A ViewModelProvider on the activity's store creates the view model on first use and
            // returns that same instance on later calls for the activity's lifetime.
            0 -> ViewModelProvider(
                activity.viewModelStore,
                activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras
            )[LoadableViewModel::class.java]
            else -> {
                activity.finish()
                // Unit is returned because the function type requires a non-null Any.
                Unit
            }
        }
    }
}
