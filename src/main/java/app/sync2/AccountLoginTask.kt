package app.sync2

import app.AppBootstrap
import app.content.GetUserResult
import app.content.User
import app.diary.media.UserSessionManager

class AccountLoginTask(
    private val viewModel: PlaceholderViewModel2,
    private val email: String,
    private val password: String,
    private val onDone: () -> Unit
) {
    suspend fun login() {
        viewModel.showLoading()

        // A null result ends the task without logging in or saving the account, hiding the loading
        // indicator first.
        val user = viewModel.executeRequest2(ActionRowBinding(email, password)) as User?
        if (user == null) {
            viewModel.hideLoading()
            return
        }

        UserSessionManager.getInstance().onLogin(user, "email", email)

        val token = user.token
        // The profile refresh needs a non-empty token, and a null result there does not undo the
        // login.
        if (!token.isNullOrEmpty()) {
            val result = viewModel.executeRequest2(SimpleRequestCoroutine(token)) as GetUserResult?
            if (result != null) {
                UserSessionManager.getInstance().updateUser(result.user)
            }
        }

        AppBootstrap.putString2("last_login_account", email)
        viewModel.hideLoading()
        onDone()
    }
}
