/*
 * Performs one getWalletInfo request, maps its code to Ok or BizError and turns exceptions into a
 * network error result; only an Ok result reaches the view model, so any failure leaves its data
 * unchanged.
 */
package app.sync2

import app.content.BaseEntity
import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.net.result.Wallet
import app.media.util.WorkManagerBase
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * Loads the wallet and posts it to the view model on success.
 */
 class SendRequestCoroutine(private val viewModel: CategoryViewModel) {
    suspend fun run() {
        val service = ApiClient.serviceLazy
        val token = UserSessionManager.currentUser.token

            val response: NetworkResult<*> = try {
                val api =
                    ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                val entity: BaseEntity<Wallet> = api.getWalletInfo(BaseParams())
                when (entity.code) {
                    // an empty Wallet when no data came back
                    0 -> Ok(entity.data ?: Wallet::class.java.newInstance(), entity.msg)
                    // Codes 1403 and 14033 persist the token read at the start, yet the caller
                    // still gets a BizError.
                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(token)
                        BizError(entity.code, entity.msg)
                    }
                    else -> BizError(entity.code, entity.msg)
                }
            } catch (e: Exception) {
                WorkManagerBase.toNetworkError(e)
            }

            if (response is Ok) {
                // postValue lets this run off the main thread; the cast holds because the only Ok
                // built here wraps a Wallet.
                viewModel.data.postValue(response.data as Wallet)
            }

    }
}
