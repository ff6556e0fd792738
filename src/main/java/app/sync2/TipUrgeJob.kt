/*
 * Runs one tip request as a coroutine body. The view model's loading state brackets the network
 * call, and the result type then picks the reaction: the success callback, the server's message,
 * or a generic string resource when the call threw.
 */
package app.sync2

import app.AppBootstrap
import app.net.params.TippingUserParams
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a tip of [amount] to user [userId]; [onSuccess] runs only when the server accepts it.
 */
class TipUrgeJob(
    private val userId: String,
    private val amount: Int,
    private val viewModel: FeatureViewModel,
    private val onSuccess: () -> Unit,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showLoading()
        val result = NetworkResult.create {
            ApiClient.retrofit.create(EmmoDiaryApi::class.java).tipUser(TippingUserParams(userId, amount))
        }
        // Loading is hidden before the result is dispatched, so the success callback and the error
        // display both run with the indicator already off.
        viewModel.hideLoading()
        when (result) {
            is Ok -> onSuccess()
            is BizError -> viewModel.postError(result.msg)
            is ExceptionResult -> viewModel.postError(AppBootstrap.getApplication().getString(R.string.str_11_09_4))
        }
    }
}
