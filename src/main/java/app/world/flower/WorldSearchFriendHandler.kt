/*
 * Runs the friend search screen's no-argument callbacks by kind. A callback starts a search,
 * refreshes one of two adapters in full, or opens the user card screen. The refresh kinds are the
 * completion callbacks that the event and item handlers pass to their coroutines.
 */
package app.world.flower

import app.sync2.PagedViewModel
import androidx.lifecycle.viewModelScope
import emmo.diary.app.activity.world.ShareUserCardActivity
import emmo.diary.app.activity.world.WorldSearchFriendActivity
import kotlinx.coroutines.launch
import app.reflect.ActivityNavigator

class WorldSearchFriendHandler(private val activity: WorldSearchFriendActivity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> { val viewModel = activity.viewModel as PagedViewModel
                // The keyword is read now, before the coroutine starts, so later changes to it
                // don't alter this search.
                val keyword = (activity.viewModel as PagedViewModel).keyword
                viewModel.viewModelScope.launch {
                    viewModel.searchFriends(keyword)
                };                 return Unit
            }
            1 -> { activity.newFriendAdapter.notifyDataSetChanged(); return Unit }
            2 -> { activity.searchResultAdapter.notifyDataSetChanged(); return Unit }
            3 -> { activity.searchResultAdapter.notifyDataSetChanged(); return Unit }
            else -> {
                ActivityNavigator.startActivity(activity, ShareUserCardActivity::class.java, null); return Unit }
        }
    }
}
