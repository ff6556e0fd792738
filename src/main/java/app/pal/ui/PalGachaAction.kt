package app.pal.ui

import app.sync2.GameRankViewModel
import app.sync2.LoadableViewModel
import emmo.diary.app.activity.pal.PalGachaActivity
import emmo.diary.app.view.dialog.CenterDialog

/**
 * kind selects the action. Every branch returns Unit except kind 3, which returns the view model.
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
                val store = activity.getViewModelStore()
                val factory = activity.getDefaultViewModelProviderFactory()
                val extras = activity.getDefaultViewModelCreationExtras()
                // The provider is scoped to this activity's ViewModelStore, defaults and creation
                // extras.
                val provider = androidx.concurrent.futures.a_2.h(extras, "defaultCreationExtras", store, factory, extras)
                val reflectionKType = LoadableViewModel::class
                val className = reflectionKType.qualifiedName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key matches ViewModelProvider's default key format, so this returns the same
                // instance a default lookup of LoadableViewModel would.
                return provider.get(reflectionKType, "androidx.lifecycle.ViewModelProvider.DefaultKey:$className") as LoadableViewModel

            }

            else -> {
                (activity.viewModel as GameRankViewModel).load()
                return Unit

            }
        }
    }
}
