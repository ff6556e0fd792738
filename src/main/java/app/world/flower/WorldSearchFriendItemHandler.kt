/*
 * Handles list-item clicks on the friend search screen, with the branch fixed by kind. Each call
 * receives an item, its view and its position. A click opens a user's profile with the id under
 * user_id, opens the user card screen, or updates a friend state in a coroutine whose callback
 * refreshes the new-friend adapter.
 */
package app.world.flower

import android.os.Bundle
import android.view.View
import app.content.ContactItem
import app.content.UserItem
import app.content.FriendListItem
import app.reflect.ActivityNavigator
import app.sync2.PagedViewModel
import app.sync2.UpdateFriendStateCoroutine
import androidx.lifecycle.viewModelScope
import emmo.diary.app.activity.world.ShareUserCardActivity
import emmo.diary.app.activity.world.WorldSearchFriendActivity
import emmo.diary.app.activity.world.WorldUserActivity
import kotlinx.coroutines.launch

class WorldSearchFriendItemHandler(private val activity: WorldSearchFriendActivity, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> { val item = p1 as FriendListItem; val view = p2 as View; val pos = p3 as Int
                // Only items of type 1 that carry a user open a profile; other types and null
                // users do nothing.
                if (item.type == 1) item.user?.let { ActivityNavigator.startActivity(activity.mContext, WorldUserActivity::class.java, Bundle().apply { putString("user_id", it.userId) }) }; return Unit
            }
            1 -> { val item = p1 as FriendListItem; val view = p2 as View; val position = p3 as Int
                // Passes callback kind 1, which refreshes newFriendAdapter. The event handler's
                // friend update refreshes searchResultAdapter instead.
                item.user?.let { user -> (activity.viewModel as PagedViewModel).viewModelScope.launch { UpdateFriendStateCoroutine(activity.viewModel as PagedViewModel, user, WorldSearchFriendHandler(activity, 1)).invoke() } }; return Unit
            }
            2 -> { val item = p1 as FriendListItem; val view = p2 as View; val position = p3 as Int
                ActivityNavigator.startActivity(activity.mContext, ShareUserCardActivity::class.java, null); return Unit
            }
            else -> { val item = p1 as ContactItem; val view = p2 as View; val position = p3 as Int
                // A ContactItem that is not a UserItem is ignored.
                if (item is UserItem) {
                    val bundle = Bundle().apply { putString("user_id", item.user.userId) }
                    ActivityNavigator.startActivity(activity.mContext, WorldUserActivity::class.java, bundle)
                }; return Unit
            }
        }
    }
}
