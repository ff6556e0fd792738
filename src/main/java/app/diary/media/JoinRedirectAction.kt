/*
 * When the route equals the current user's id, logs that user out and opens JoinActivity as a
 * fresh task. A null, empty or different route does nothing.
 */
package app.diary.media

import android.content.Intent
import app.AppBootstrap
import emmo.diary.app.activity.login.JoinActivity
import kotlinx.coroutines.CoroutineScope

class JoinRedirectAction(private val route: String?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        route?.takeIf(String::isNotEmpty)?.let {
            if (UserSessionManager.currentUser.userId == route) {
                UserSessionManager.onLogout()
                Intent(AppBootstrap.application(), JoinActivity::class.java).apply {
                    // NEW_TASK is needed to start from the application context, and CLEAR_TASK
                    // drops the back stack.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    AppBootstrap.application().startActivity(this)
                }
            }
        }
    }
}
