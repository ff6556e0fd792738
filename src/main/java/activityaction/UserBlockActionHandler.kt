/*
 * Reacts to events from the blocked-users screen by mode: mode 0 shows a new list of users, mode 1
 * ends a pull-to-refresh, mode 2 unblocks a user in the background, and any other mode opens that
 * user's profile.
 */
package activityaction

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.binding.RefreshListBinding2
import app.content.User
import app.reflect.ActivityNavigator
import app.sync2.ProfileViewModel
import app.sync2.unblockContact
import coroutines.CoroutineLauncher
import emmo.diary.app.activity.setting.UserBlockActivity
import emmo.diary.app.activity.world.WorldUserActivity

class UserBlockActionHandler(
    val activity: UserBlockActivity,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            activity.blockedAdapter.submitList(value as List<User>?)
        }
        1 -> {
            val loaded = (value as Boolean)
            // Only false finishes the refresh. A true value leaves the layout as it is.
            if (!loaded) {
                (activity.bindingHolder.requireBinding() as RefreshListBinding2).refreshLayout.finishRefresh(true)
            }
        }
        2 -> {
            val user = value as User
            val viewModel = activity.viewModel
            val userId = user.userId
            // A null userId is passed on as an empty string; the call runs in the view model's
            // scope, with UserBlockAction modes 2 and 3 given as the success and error callbacks.
            val id = userId ?: ""
            val successAction = UserBlockAction(activity, 2)
            val errorAction = UserBlockAction(activity, 3)
            CoroutineLauncher.launch(
                viewModel.viewModelScope, null, null,
                { unblockContact(id, successAction, viewModel, errorAction) }, 3
            )
        }
        else -> {
            val user = value as User
            val userId = user.userId
            // Navigation happens only for a non-null, non-empty id, which is put in the bundle
            // under "user_id".
            if (userId != null && userId.length != 0) {
                val bundle = Bundle()
                bundle.putString("user_id", userId)
                ActivityNavigator.start(activity, WorldUserActivity::class.java, bundle)
            }
        }
        }
    }
}
