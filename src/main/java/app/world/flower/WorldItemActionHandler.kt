package app.world.flower

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.callback.IndexedCallbacks
import app.content.User
import app.reflect.ActivityNavigator
import app.ui.AdapterStateHelper
import emmo.diary.app.activity.world.WorldUserActivity
import kotlinx.coroutines.launch

/**
 * Handles clicks on a world user item; [type] selects the action.
 */
class WorldItemActionHandler(
    val fragment: WorldFragment, val type: Int
) : (User, View, Int) -> Unit {
    /**
     * A type of 0 opens the user's page and 1 removes the row locally. Any other value toggles a
     * setting through the view model.
     */
    override fun invoke(item: User, view: View, position: Int) {
        when (type) {
            0 -> {
                val bundle = Bundle().apply {
                    putString("user_id", item.id)
                }
                ActivityNavigator.start(fragment.mContext, WorldUserActivity::class.java, bundle)
            }

            1 -> {
                val adapter = fragment.adapter
                val differ = adapter.differ
                // Without a differ, the adapter lists are edited and notified by hand. With one, a
                // new list is submitted and the differ works out the removal.
                if (differ == null) {
                    // The row is found by equality in itemList, not by the clicked position.
                    val index = adapter.itemList.indexOf(item)
                    if (index != -1) {
                        // This throws instead of removing when the index found in itemList lies
                        // past the end of items.
                        if (index >= adapter.items.size) {
                            throw IndexOutOfBoundsException("position: " + index + ". size:" + adapter.items.size)
                        }
                        adapter.mutableItems.removeAt(index)
                        adapter.notifyItemRemoved(index)
                        AdapterStateHelper.onItemsChanged(adapter)
                    }
                } else {
                    // The current list is edited on a copy and then resubmitted. remove drops only
                    // the first equal element.
                    val list = differ.currentList.toMutableList()
                    list.remove(item)
                    differ.submitList(list, null)
                }
            }

            else -> {
                val viewModel = fragment.viewModel
                val onFinished = IndexedCallbacks(fragment, position, 3)
                viewModel.viewModelScope.launch {
                    viewModel.toggleSetting(item, onFinished)
                }
            }
        }
    }
}
