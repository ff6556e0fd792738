package app.sync2

import app.base.BillingViewModel
import app.diary.media.UserSessionManager
import app.content.User
import app.net.params.AuthLoginParams

class RefreshSyncJob(
    private val owner: BillingViewModel,
    private val request: AuthLoginParams,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        // A null user or a blank name counts as failure. Loading is hidden on both paths, but
        // onComplete runs only on success.
        val user = owner.request { it.login(request) } as User?
        if (user != null && !user.name.isNullOrBlank()) {
            UserSessionManager.instance.onLogin(
                user = user,
                openid = request.openid,
                avatar_url = ""
            )
            owner.hideLoading()
            onComplete()
        } else {
            owner.hideLoading()
        }
    }
}
