/*
 * Routes callbacks from the pal store screen to UI updates and navigation. The index is fixed at
 * construction and picks the single branch that each invoke runs. The activity is the shared
 * state: branches read its view models and binding, and start other screens from it. The
 * argument's type depends on the index (an activity entry, a list, a wallet, or unused), so a
 * caller must pair each index with the matching argument or the cast throws.
 */
package app.pal.ui

import android.content.Intent
import android.view.View
import app.net.result.ActivityEntry
import app.net.result.Wallet
import app.sync2.LoadableViewModel
import emmo.diary.app.activity.pal.ActivityWebActivity
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.pal.GemstoneActivity
import emmo.diary.app.activity.pal.PalStoreActivity

class PalStoreHandler(
    private val activity: PalStoreActivity,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val activity = activity
        when (index) {
            0 -> {
                val activityEntry = obj as ActivityEntry
                ActivityLauncher.open(activity, activityEntry.name, activityEntry.pageUrl, activityEntry.activityId, activity.viewModel.query)
            }
            1 -> {
                val viewModel: LoadableViewModel = activity.worldViewModel
                // The world view model is flagged as loading and its data replaced with an empty
                // list in the same step, so observers see both changes together.
                viewModel.isLoading = true
                viewModel.dataState.setValue(emptyList())
            }
            2 -> {
                val list = obj as List<ActivityEntry>
                // An empty list hides the carousel instead of showing an empty strip; for example
                // zero entries gives GONE and three gives VISIBLE.
                activity.bindingHolder.binding.carousel.setVisibility(if (!list.isEmpty()) View.VISIBLE else View.GONE)
                activity.bindingHolder.binding.carousel.submitList(list)
            }
            3 -> {
                val wallet = obj as Wallet
                activity.bindingHolder.binding.primaryText.setText(wallet.crystal.toString())
                activity.bindingHolder.binding.secondaryText.setText(wallet.gem.toString())
            }
            4 -> activity.startActivity(Intent(activity, DailyCheckInActivity::class.java))
            else -> activity.startActivity(Intent(activity, GemstoneActivity::class.java))
        }
    }
}
