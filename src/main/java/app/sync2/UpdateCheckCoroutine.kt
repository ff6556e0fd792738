/*
 * Buys an item in two steps: it fetches the wallet, and only when the balance covers cost does it
 * call purchaseItem with tag, reporting the outcome through the three callbacks. Each step maps
 * the raw response the same way. Code 0 becomes Ok, with a new instance made by reflection when
 * data is null. Codes 1403 and 14033 pass the session token to persistUserInfo and become
 * BizError, any other code becomes BizError, and a thrown exception goes through
 * WorkManagerBase.toNetworkError. A failed wallet check ends with onError, a short balance ends
 * with onRequired, and the purchase result goes to onSuccess or onError.
 */
package app.sync2

import app.net.result.EmptyResult
import app.net.result.Wallet
import app.media.util.WorkManagerBase
import app.diary.media.UserSessionManager
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.NetworkResult
import app.net.params.BaseParams
import app.net.params.ItemIdParams

class UpdateCheckCoroutine(
        private val cost: Int,
        private val onRequired: () -> Unit,
        private val onSuccess: () -> Unit,
        private val onError: (String) -> Unit,
        private val tag: String
) {

    suspend operator fun invoke() {
        // Read before the request, so this token is the one passed to persistUserInfo if the
        // wallet call returns 1403 or 14033.
        val walletToken = UserSessionManager.getInstance().getCurrentSession()?.token
        val walletResult: NetworkResult<*> =
                try {
                    val service = emmo.diary.app.network.ApiClient.createService(emmo.diary.app.network.EmmoDiaryApi::class.java)
                    val resp =
                            service.getWallet(
                                    BaseParams(
                                            null,
                                            3
                                    )
                            )
                    when {
                        resp.code == 0 ->
                                emmo.diary.app.network.Ok(
                                        resp.data ?: Wallet::class.java.newInstance(),
                                        resp.msg
                                )
                        resp.code == 1403 || resp.code == 14033 -> {
                            UserSessionManager.persistUserInfo(walletToken)
                            emmo.diary.app.network.BizError(resp.code, resp.msg)
                        }
                        else -> emmo.diary.app.network.BizError(resp.code, resp.msg)
                    }
                } catch (e: Exception) {
                    WorkManagerBase.toNetworkError(e)
                }
        when (walletResult) {
            is BizError -> {
                // A null message is sent as an empty string, so every onError call in this class
                // receives non-null text.
                onError.invoke(walletResult.msg ?: "")
                return
            }
            is ExceptionResult -> {
                onError.invoke(walletResult.e.message ?: "")
                return
            }
            is Ok -> {
                // Not enough balance for this item
                if ((walletResult.data as Wallet).balance < cost) {
                    onRequired.invoke()
                    return
                }
            }
        }

        // Read again after the wallet step; it is only used for persistUserInfo when the purchase
        // returns 1403 or 14033.
        val token = UserSessionManager.getInstance().getCurrentSession()?.token
        val result: NetworkResult<*> =
                try {
                    val service = emmo.diary.app.network.ApiClient.createService(emmo.diary.app.network.EmmoDiaryApi::class.java)
                    val resp = service.purchaseItem(ItemIdParams(tag))
                    when {
                        resp.code == 0 ->
                                emmo.diary.app.network.Ok(
                                        resp.data ?: EmptyResult::class.java.newInstance(),
                                        resp.msg
                                )
                        resp.code == 1403 || resp.code == 14033 -> {
                            UserSessionManager.persistUserInfo(token)
                            emmo.diary.app.network.BizError(resp.code, resp.msg)
                        }
                        else -> emmo.diary.app.network.BizError(resp.code, resp.msg)
                    }
                } catch (e: Exception) {
                    WorkManagerBase.toNetworkError(e)
                }
        handle(result)
    }

    private fun handle(r: NetworkResult<*>) {
        when (r) {
            is Ok -> onSuccess.invoke()
            is BizError -> onError.invoke(r.msg ?: "")
            is ExceptionResult -> onError.invoke(r.e.message ?: "")
        }
    }
}
