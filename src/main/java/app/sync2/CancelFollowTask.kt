/*
 * Sends a request to remove the link to one user and turns the reply, or any thrown Exception,
 * into a single NetworkResult. It then acts on that result: a success shows a toast and calls
 * onDone, while a business error or an exception message goes to the view model's postError.
 */
package app.sync2

import app.constants.Constants
import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.AppBootstrap
import emmo.diary.app.R

internal class CancelFollowTask(
    private val view: FeatureViewModel,
    private val userId: String?,
    private val onDone: () -> Unit,
) {
    suspend fun execute() {
        val params = UserLinkParams(0, userId.orEmpty())
        // The token is read before the request, so codes 1403 and 14033 pass persistUserInfo the
        // token held when the call began.
        val userToken = UserSessionManager.getCurrentUser().token
        val result: NetworkResult<*> = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val response = api.removeUserLink(params)

            when (response.code) {
                0 -> {
                    val data = response.data
                    // Code 0 counts as success even with null data; an EmptyResult is then created
                    // by reflection so Ok always carries a value.
                    if (data != null) Ok(data, response.msg) else Ok(EmptyResult::class.java.newInstance(), response.msg)
                }
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(userToken)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }

        when (result) {
            is Ok -> {
                Constants.cache.showToast("取消关注成功")
                onDone()
            }
            is BizError -> view.postError(result.msg)
            is ExceptionResult -> view.postError(result.exception.message ?: AppBootstrap.getApplication().getString(R.string.unfollow_failed))
        }
    }
}
