/*
 * Fetches the user named by the view model's palQuery through the getUser API and publishes the
 * outcome. The response becomes a NetworkResult: code 0 becomes Ok, codes 1403 and 14033 persist
 * user info and become BizError, any other code becomes BizError, and a thrown exception is
 * converted by WorkManagerBase.toNetworkError. Ok sets userLiveData. Errors may post a message.
 * The billing client gets updateSelection(false) before the request and handleResponse with the
 * result afterwards, and then onDone is called.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.content.GetUserResult
import app.media.util.WorkManagerBase
import app.net.params.GetUserParams
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class FetchAndPublishJob(
    private val viewModel: FeatureViewModel,
    private val onDone: () -> Unit
) {
    suspend fun run() {
        viewModel.billingClient.updateSelection(false)
        // Read before the request so the 1403/14033 branch ends only the session the call was
        // made in.
        val previousToken = UserSessionManager.instance.currentUser.token
        val result: NetworkResult<*> = try {
            val service = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val resp = service.getUser(
                params =
                    GetUserParams(linkUserId = viewModel.palQuery)
            )
            if (resp.code == 0) {
                // A null payload with code 0 still counts as Ok. It is replaced by an instance
                // made reflectively, which needs an accessible no-argument constructor on
                // GetUserResult.
                val data = resp.data ?: GetUserResult::class.java.newInstance()
                Ok(data, resp.msg)
            } else if (resp.code == 1403
                || resp.code == 14033
            ) {
                // These codes update the stored user info before the error is returned
                UserSessionManager.instance
                    .persistUserInfo(previousToken)
                BizError(resp.code, resp.msg)
            } else {
                BizError(resp.code, resp.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }

        when (result) {
            is Ok -> {
                viewModel.userLiveData.value = result.data as GetUserResult
            }
            is BizError -> {
                // A message is posted only when a user is already published, so a failure with
                // nothing shown yet posts no error. A blank or null server message falls back to
                // the generic string.
                if (viewModel.userLiveData.value != null) {
                    val message = result.msg?.takeIf { it.isNotBlank() }
                        ?: AppBootstrap.application.getString(
                            R.string.server_error_occurred
                        )
                    viewModel.postError(message)
                }
            }
            is ExceptionResult -> {
                if (viewModel.userLiveData.value != null) {
                    viewModel.postError(AppBootstrap.application.getString(R.string.server_error_occurred))
                }
            }
        }
        viewModel.billingClient.handleResponse(result) { false }
        onDone()
    }
}
