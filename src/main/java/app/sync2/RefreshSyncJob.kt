/*
 * Logs in through authLogin, wrapped by the owner's executeRequest, which yields a user or null.
 * Only a user with a non-blank userName goes to UserSessionManager.onLogin with the request's
 * authSource and openid, and only then does onComplete run. hideLoading is called on both paths.
 */
package app.sync2

import app.base.BillingViewModel
import app.diary.media.UserSessionManager
import app.content.User
import app.net.params.AuthLoginParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult

class RefreshSyncJob(
    private val owner: BillingViewModel,
    private val request: AuthLoginParams,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        val user = owner.executeRequest { NetworkResult.create { ApiClient.retrofit.create(EmmoDiaryApi::class.java).authLogin(request) } }
        if (user != null && !user.userName.isNullOrBlank()) {
            UserSessionManager.instance.onLogin(
                user = user,
                method = request.authSource,
                account = request.openid
            )
            owner.hideLoading()
            onComplete()
        } else {
            owner.hideLoading()
        }
    }
}
