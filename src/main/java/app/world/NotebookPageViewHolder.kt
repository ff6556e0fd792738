package app.world

import androidx.lifecycle.viewModelScope
import app.content.User
import app.sync2.CancelFollowTask
import kotlinx.coroutines.launch

/**
 * Follow callbacks of the profile screen for [user]: kind 0 runs after a follow went through, 1
 * after an unfollow, and 2 (the unfollow confirmation) sends the unfollow.
 */
class NotebookPageViewHolder(private val user: User, private val fragment: ProfileFragment, private val kind: Int) : () -> Unit {

    constructor(fragment: ProfileFragment, user: User, kind: Int) : this(user, fragment, kind)

    override fun invoke() {
        when (kind) {
            0, 1 -> {
                user.isLink = if (kind == 0) "1" else "0"
                if (fragment.view != null && fragment.userInfo === user) fragment.updateProfileVisibility()
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    CancelFollowTask(viewModel, user.userId.orEmpty(), NotebookPageViewHolder(user, fragment, 1)).execute()
                }
            }
        }
    }
}
