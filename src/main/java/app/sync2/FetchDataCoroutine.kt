/*
 * Requests the wallet info, turns the response code into a NetworkResult, and on success stores
 * the wallet in the view model's rewardState. Business errors and exceptions leave that state
 * unchanged.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.net.result.Wallet
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.media.util.WorkManagerBase

class FetchDataCoroutine(
    private val viewModel: CheckInViewModel,
) {
    suspend operator fun invoke() {
        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<Wallet> =
            try {
                val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).getWalletInfo(BaseParams())
                when (val code = response.code) {
                    // A null data field becomes a Wallet built through its no-arg constructor, so
                    // Ok never carries null. If that constructor throws, the catch below handles
                    // it.
                    0 -> Ok(response.data ?: Wallet::class.java.newInstance(), response.msg)
                    // 1403 / 14033: hand the token read before the call to the session manager first
                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(token)
                        BizError(code, response.msg)
                    }
                    else -> BizError(code, response.msg)
                }
            } catch (e: Exception) {
                // Any Exception from the call, the code mapping or persistUserInfo ends up here as
                // a result value.
                WorkManagerBase.fromException(e)
            }

        when (result) {
            is Ok -> viewModel.rewardState.value = result.data
            is BizError, is ExceptionResult -> { }
        }
    }
}
