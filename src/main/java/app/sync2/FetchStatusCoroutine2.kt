package app.sync2

import app.content.BaseEntity
import app.media.util.WorkManagerBase
import app.net.params.BaseParams
import app.net.result.EmptyResult
import app.diary.media.UserSessionManager
import app.AppBootstrap
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.R

/**
 * Sends the account cancellation request and reports the outcome to the view model.
 */
class FetchStatusCoroutine2(private val viewModel: ToggleViewModel) {
    suspend fun run() {
        // Loading is shown before the try, so the finally block always pairs it with hideLoading.
        viewModel.showLoading()
        try {
            val service = ApiClient.serviceLazy
            val token = UserSessionManager.currentUser.token

                val request = BaseParams()
                val result: NetworkResult<*> = try {
                    val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                    val response = api.deleteUserInfo(request)
                    when (response.code) {
                        // A null body becomes a fresh EmptyResult, so Ok always has data.
                        0 -> Ok(response.data ?: EmptyResult::class.java.newInstance(), response.msg)
                        1403, 14033 -> {
                            // expired session: refresh it, then report the error
                            UserSessionManager.persistUserInfo(token)
                            BizError(response.code, response.msg)
                        }
                        else -> BizError(response.code, response.msg)
                    }
                } catch (e: Exception) {
                    WorkManagerBase.toNetworkError(e)
                }

                // Local logout happens only after the server confirms cancellation, and before the
                // toggle is posted true.
                when (result) {
                    is Ok -> {
                        // success
                        UserSessionManager.onLogout()
                        viewModel.toggle.value = true
                    }
                    is BizError -> {
                        // explicit server failure
                        val message = if (result.msg != null) {
                            // use returned msg, but a blank one falls back too
                            result.msg.takeIf { !it.isBlank() }
                                ?: AppBootstrap.getApplication().getString(R.string.fetch_status_coroutine2)
                        } else {
                            // A null message, a blank message and an exception all end with the
                            // same fallback string resource.
                            AppBootstrap.getApplication().getString(R.string.fetch_status_coroutine2)
                        }
                        viewModel.postError(message)
                    }
                    is ExceptionResult -> {
                        // request failed with an exception
                        viewModel.postError(AppBootstrap.getApplication().getString(R.string.fetch_status_coroutine2))
                    }
                }
        } finally {
            // always hide spinner and clear flag
            viewModel.hideLoading()
            // This also runs on failure or cancellation, so the flag is always reset to false.
            viewModel.flag.value = false
        }
    }
}
