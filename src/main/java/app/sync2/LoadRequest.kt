package app.sync2

import emmo.diary.app.network.toNetworkError
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.net.result.Wallet
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * Fetches the wallet for the given session and turns every outcome into a NetworkResult.
 */
class LoadRequest {
    /** Suspend task that fetches the wallet wrapper and notifies the session manager on auth failure. */
    suspend operator fun invoke(session: Session): NetworkResult<*> {
        // The token is read before the request, so auth failures end only the session that started it.
        val token = UserSessionManager.currentUser.token

        return try {
            val service = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val res = service.getWalletInfo(BaseParams(), session)

            when {
                // A success with no data still yields an empty Wallet.
                res.code == 0 -> Ok(res.data ?: Wallet(), res.msg)
                res.code == 1403 || res.code == 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(res.code, res.msg)
                }
                else -> BizError(res.code, res.msg)
            }
        } catch (exception: Exception) {
            exception.toNetworkError()
        }
    }
}
