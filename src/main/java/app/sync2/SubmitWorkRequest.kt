/*
 * Fetches the user's wallet and passes it to the owner only on success. Code 0 becomes Ok, with an
 * empty Wallet used when data is null. Two specific codes persist the user info captured before
 * the call and then become a BizError. Exceptions become a network error, and no loading indicator
 * is shown.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.BaseParams
import app.net.result.Wallet
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal class SubmitWorkRequest(private val owner: PurchaseViewModel) {
    suspend fun submit() {
        val api = ApiClient.serviceLazy
        val sm = UserSessionManager.instance
        val userToken = UserSessionManager.currentUser.token

        val result: NetworkResult<*> = try {
            val resp = ApiClient.retrofit.create(EmmoDiaryApi::class.java).getWalletInfo(BaseParams())
            when {
                resp.code == 0 -> Ok(resp.data ?: Wallet(), resp.msg)
                resp.code == 1403 || resp.code == 14033 -> {
                    UserSessionManager.persistUserInfo(userToken)
                    BizError(resp.code, resp.msg)
                }
                else -> BizError(resp.code, resp.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }

        // Business errors and network errors are dropped here without any message to the user.
        if (result is Ok) {
            val wallet = result.data
            owner.errorLive.k(wallet)
        }
    }
}
