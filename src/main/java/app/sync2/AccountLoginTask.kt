/*
 * Signs in with the email and password, then records the session and, when the login returned a
 * token, refreshes the stored user with a second request. Loading is hidden both on the early
 * return and at the end, and onDone runs only after the last account is saved.
 */
package app.sync2

import app.AppBootstrap
import app.content.GetUserResult
import app.content.User
import app.diary.media.UserSessionManager
import emmo.diary.app.network.NetworkResult

class AccountLoginTask(
    private val viewModel: PlaceholderViewModel2,
    private val email: String,
    private val password: String,
    private val onDone: () -> Unit
) {
    suspend fun login() {
        viewModel.showLoading()

        val user = viewModel.executeRequest { ActionRowBinding(email, password).run() }
        // A null user means the login request gave no usable result, so the task stops without
        // touching the session or calling onDone.
        if (user == null) {
            viewModel.hideLoading()
            return
        }

        UserSessionManager.onLogin(user, "email", email)

        val token = user.token
        // A null or empty token skips the profile refresh, and a failed refresh keeps the user
        // from onLogin.
        if (!token.isNullOrEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val result = viewModel.executeRequest { SimpleRequestCoroutine(token).run() as NetworkResult<GetUserResult> }
            if (result != null) {
                UserSessionManager.updateUser(result.user)
            }
        }

        AppBootstrap.putString2("last_login_account", email)
        viewModel.hideLoading()
        onDone()
    }
}
