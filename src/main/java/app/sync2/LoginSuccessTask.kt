/*
 * Runs LoginTask through the view model's request helper. When that yields a user, it stores the
 * account as the current user's email, saves the user, remembers the account under
 * last_login_account and calls the success callback.
 */
package app.sync2

import app.AppBootstrap
import app.content.User
import app.login.callbacks.MailLoginActivityCallback
import emmo.diary.app.network.NetworkResult
import app.diary.media.UserSessionManager

internal class LoginSuccessTask(
    private val repository: PlaceholderViewModel2,
    private val account: String?,
    private val onSuccess: MailLoginActivityCallback,
    private val password: String?,
) {
    suspend fun execute() {
        @Suppress("UNCHECKED_CAST")
        val userInfo: User? = repository.executeRequest {
            LoginTask(account, password).execute() as NetworkResult<User>
        }

        // When userInfo is null, nothing is stored and onSuccess is not invoked.
        if (userInfo != null) {
            UserSessionManager.getCurrentUser().email = account
            UserSessionManager.updateUser(UserSessionManager.getCurrentUser())

            AppBootstrap.putString("last_login_account", account.orEmpty())

            onSuccess.invoke()
        }
    }
}
