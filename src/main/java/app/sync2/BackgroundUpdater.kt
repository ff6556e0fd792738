/*
 * Sends a new background image path through editUserBasic and, on success, stores it on the
 * current user, saves the user info, schedules a sync, hides the loading view and calls onDone.
 * Code 0 becomes Ok even without data, codes 1403 and 14033 persist the user info under the token
 * taken before the request and then count as a business error, and any other code is a business
 * error. On either failure the message is logged and shown, with a fallback text when an exception
 * has no message, and the loading view is hidden.
 */
package app.sync2

import app.activity.callback.DoneCallback
import app.constants.Constants
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.EditBackgroundParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class BackgroundUpdater(
    private val path: String,
    private val view: LoadingView,
    private val onDone: DoneCallback,
) {
    suspend fun run() {
        val token = UserSessionManager.currentUser.token
        val result = try {
            val api = ApiClient.retrofit.createService<EmmoDiaryApi>()
            val response = api.editUserBasic(EditBackgroundParams(background = path))
            when (response.code) {
                0 -> response.data?.let { Ok(it, response.msg) }
                    ?: Ok(EmptyResult::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            // Any exception from creating the service or making the call is converted here, not
            // rethrown.
            WorkManagerBase.toNetworkError(e)
        }
        when (result) {
            is Ok -> {
                UserSessionManager.currentUser.background = path
                UserSessionManager.saveUserInfo()
                UserSessionManager.scheduleSync()
                view.hideLoading()
                onDone()
            }
            is BizError -> {
                Constants.cache.v("更新背景图失败: ${result.msg}")
                view.showError(result.msg)
                view.hideLoading()
            }
            is ExceptionResult -> {
                Constants.cache.v("更新背景图异常: ${result.error.message}")
                view.showError(result.error.message ?: "更新失败")
                view.hideLoading()
            }
        }
    }
}
