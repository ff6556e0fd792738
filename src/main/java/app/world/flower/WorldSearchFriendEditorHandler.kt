/*
 * Starts a new friend search when the keyboard action fires with non-empty text. It writes the
 * trimmed keyword and page 1 into the activity's PagedViewModel, hides the keyboard, then runs
 * WorldSearchFriendHandler kind 0.
 */
package app.world.flower

import android.view.KeyEvent
import android.widget.TextView
import app.binding.SearchScreenBinding
import app.reflect.ActivityNavigator
import app.sync2.PagedViewModel
import emmo.diary.app.activity.world.WorldSearchFriendActivity

/** The keyboard's search key on the friend search: searches the typed keyword from its first page. */
class WorldSearchFriendEditorHandler(
    private val binding: SearchScreenBinding,
    private val activity: WorldSearchFriendActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val keyword = binding.searchText.text?.toString()?.trim().orEmpty()
        // Input made only of spaces, such as "  ", trims to empty and is consumed without a
        // search.
        if (keyword.isEmpty()) return true
        val viewModel = activity.viewModel as PagedViewModel
        viewModel.keyword = keyword
        viewModel.page = 1
        ActivityNavigator.hideKeyboard(activity)
        WorldSearchFriendHandler(activity, 0)()
        // Returning true consumes every action id, so the field gets no default editor handling.
        return true
    }
}
