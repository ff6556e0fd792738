/*
 * Turns a click on a user row into one of three actions chosen by type: opening that user's page,
 * removing the row, or starting a view-model update that reports back with the clicked position.
 * The row is cast to User, so the handler only fits adapters whose items are User objects.
 */
package app.world.flower

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.callback.IndexedCallbacks
import app.content.User
import app.reflect.ActivityNavigator
import emmo.diary.app.activity.world.WorldUserActivity
import kotlinx.coroutines.launch

/**
 * Handles clicks on a world user item; [type] selects the action.
 */
class WorldItemActionHandler(
    val fragment: WorldFragment, val type: Int
) : (Any, View, Int) -> Unit {
    override fun invoke(row: Any, view: View, position: Int) {
        val item = row as User
        when (type) {
            0 -> {
                val bundle = Bundle().apply {
                    // The id is put into the bundle even when it is null.
                    putString("user_id", item.userId)
                }
                ActivityNavigator.start(fragment.mContext, WorldUserActivity::class.java, bundle)
            }

            1 -> {
                // BaseQuickAdapter's remove drops the first equal row and notifies the list.
                fragment.adapter.remove(item)
            }

            else -> {
                // Any type other than 0 and 1 lands here. The coroutine runs in viewModelScope, so
                // it is cancelled when the view model is cleared, and the callback keeps the
                // position as it was at click time.
                val viewModel = fragment.viewModel
                val onFinished = IndexedCallbacks(fragment, position, 3)
                viewModel.viewModelScope.launch {
                    viewModel.toggleSetting(item, onFinished)
                }
            }
        }
    }
}
