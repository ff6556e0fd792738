/*
 * Blocks one user through the API and reports the outcome to the view model that was passed in. It
 * shows loading first and maps the response code to Ok or BizError. A thrown exception is
 * converted into a network error instead. Ok calls onSuccess, and each failure kind posts a
 * message. Codes 1403 and 14033 also persist the session token before being treated as ordinary
 * failures.
 */
package app.sync2

import app.net.params.UserBlockParams
import app.net.result.EmptyResult
import app.constants.Constants
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.media.util.WorkManagerBase
import app.diary.media.UserSessionManager
import app.AppBootstrap
import emmo.diary.app.R

internal class BlockUserCoroutine(
    private val repository: FeatureViewModel,
    private val userId: String,
    private val onSuccess: () -> Unit
) {

    suspend fun run() {
        repository.showLoading()

        val params = UserBlockParams(userId)
        // The token is read before the request, so codes 1403/14033 persist the token that was
        // current when the call started.
        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<EmptyResult> = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val response = api.addBlockList(params)

            when (response.code) {
                // A null data field becomes an empty EmptyResult, so Ok always carries a value.
                0 -> Ok(response.data ?: EmptyResult(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            // Any exception thrown while building the API or calling it is turned into a result
            // here, so the when below still runs.
            WorkManagerBase.toNetworkError(e)
        }

        when (result) {
            is Ok -> {
                Constants.cache.v("拉黑用户成功")
                onSuccess()
            }

            is BizError -> {
                Constants.cache.v("拉黑用户失败: ${result.msg}")
                repository.postError(result.msg)
            }

            is ExceptionResult -> {
                Constants.cache.v("拉黑用户异常: ${result.e.message}")
                // An exception without a message falls back to the localized operation_failed
                // string.
                repository.postError(result.e.message ?: AppBootstrap.getApplication().getString(R.string.operation_failed))
            }
        }

        // Loading is hidden after either the Ok or the error branch has finished.
        repository.hideLoading()
    }
}
