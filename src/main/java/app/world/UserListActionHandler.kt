/*
 * One callback for a ProfileListFragment whose _type picks what it does with the value it
 * receives. Type 0 takes a set of selected user ids and redraws the adapter rows whose selection
 * changed. Type 1 replaces the adapter's items with a list of users. Any other type handles a tap
 * on a User: logged-out users go to JoinActivity, restricted users get an error, rewardable users
 * get a confirmation dialog, and all others are toggled through the view model.
 */
package app.world

import ads.ActionTask
import app.content.User
import app.diary.media.UserSessionManager
import app.reflect.ActivityNavigator
import app.sync2.DiaryViewModel3
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.R

class UserListActionHandler(
    val f: ProfileListFragment,
    val _type: Int
) : Function1<Any?, Unit> {

    override fun invoke(param1: Any?) {
        var it: Any? = param1
        when (_type) {
            0 -> {
                val selection = it as Set<String>
                val adapter = f.adapter
                // Refresh items that were selected before or are selected now
                val changedIds = adapter.selectedIds.toMutableSet()
                // This builds the union of the old and new ids: old {a, b} and new {b, c} redraws
                // the rows for a, b and c.
                selection.toCollection(changedIds)
                // The new set is stored before any notify call, so rows bound after the notify
                // read the current selection.
                adapter.selectedIds = selection
                for ((index, item) in adapter.items.withIndex()) {
                    if (item.userId in changedIds) {
                        adapter.notifyItemChanged(index)
                    }
                }
                return
            }
            1 -> {
                f.adapter.setItems((it as List<User>), null)
                return
            }
            else -> {
                it as User
                // The checks run in order, so a logged-out user never reaches the block,
                // restricted or rewardable checks.
                if (!UserSessionManager.isLoggedIn()) {
                    ActivityNavigator.startActivity(f.mContext, JoinActivity::class.java, null)
                } else if (it.isBlock != "1" && it.isRestricted == "1") {
                    (f.viewModel as DiaryViewModel3).postError(f.getString(R.string.world_user_action_toast))
                } else if (it.isBlock != "1" && it.isRewardable == "1") {
                    val dialog = ContentDialog(f.mContext, null)
                    dialog.setTitle(f.getString(R.string.world_user_action_title))
                    dialog.setContent(f.getString(R.string.world_user_action_content))
                    // The confirm action is an ActionTask of type 17 that holds the fragment and
                    // the tapped user.
                    dialog.setOnCheck(ActionTask(17, f, it)::invoke)
                    dialog.show()
                } else {
                    (f.viewModel as DiaryViewModel3).toggleItem(it.userId ?: "", false)
                }
                return
            }
        }
    }
}
