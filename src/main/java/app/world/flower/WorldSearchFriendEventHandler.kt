/*
 * Handles the friend search screen's one-argument events, picking the branch by a kind fixed at
 * construction and casting the argument to the type that branch expects. A load-state change hides
 * the first state view, and a View click closes the screen. User events start coroutines in the
 * view model scope, whose completion callbacks refresh the search result adapter.
 */
package app.world.flower

import android.view.View
import app.content.User
import app.sync2.LoadState
import app.sync2.IdleLoadState
import app.sync2.PagedViewModel
import app.sync2.markEntryDone
import app.sync2.UpdateFriendStateCoroutine
import androidx.lifecycle.viewModelScope
import app.binding.SearchScreenBinding
import emmo.diary.app.activity.world.WorldSearchFriendActivity
import kotlinx.coroutines.launch

class WorldSearchFriendEventHandler(private val activity: WorldSearchFriendActivity, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> { val state = p1 as LoadState
                // The return runs on every path; only the hide depends on the state not being
                // IdleLoadState.
                if (state != IdleLoadState) (activity.bindingHolder.binding as SearchScreenBinding).firstStateView.hide(); return Unit
            }
            1 -> { val view = p1 as View
                activity.finish(); return Unit
            }
            2 -> { val user = p1 as User
                (activity.viewModel as PagedViewModel).viewModelScope.launch { markEntryDone(activity.viewModel as PagedViewModel, user) { WorldSearchFriendHandler(activity, 3)() } }; return Unit
            }
            else -> { val user = p1 as User
                (activity.viewModel as PagedViewModel).viewModelScope.launch { UpdateFriendStateCoroutine(activity.viewModel as PagedViewModel, user, WorldSearchFriendHandler(activity, 2)).invoke() }; return Unit
            }
        }
    }
}
