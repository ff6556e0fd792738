package app.world

import app.content.User

/** Confirmation of the profile menu's block: blocks [user], then reloads the profile. */
class ProfileCheckAction(private val fragment: ProfileFragment, private val user: User, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.blockUser(user.userId.orEmpty(), ProfileResultCallback(fragment, 2))
    }
}
