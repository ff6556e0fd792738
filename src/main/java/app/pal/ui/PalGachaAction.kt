/*
 * Wraps one of five PalGachaActivity operations as a no-argument function chosen by kind. 0
 * finishes the activity, 1 shows a CenterDialog and 2 shows the purchase dialog. 3 returns the
 * activity-scoped LoadableViewModel, and any other value calls load on the GameRankViewModel. Only
 * kind 3 returns something other than Unit, so only that caller has a result worth reading.
 */
package app.pal.ui

import app.sync2.GameRankViewModel
import app.sync2.LoadableViewModel
import emmo.diary.app.activity.pal.PalGachaActivity
import emmo.diary.app.view.dialog.CenterDialog

/**
 * The kind is fixed at construction, so one instance always runs the same branch.
 */
class PalGachaAction(private val activity: PalGachaActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                activity.finish()
                return Unit

            }

            1 -> {
                CenterDialog(activity, null).show()
                return Unit

            }

            2 -> {
                activity.showPurchaseDialog()
                return Unit

            }

            3 -> {
                val store = activity.viewModelStore
                val factory = activity.defaultViewModelProviderFactory
                val extras = activity.defaultViewModelCreationExtras
                // The provider is scoped to this activity's ViewModelStore, defaults and creation
                // extras; the default key returns the same instance a default lookup would.
                return androidx.lifecycle.ViewModelProvider(store, factory, extras)[LoadableViewModel::class.java]

            }

            else -> {
                (activity.viewModel as GameRankViewModel).load()
                return Unit

            }
        }
    }
}
