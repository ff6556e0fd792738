/*
 * Sends a new avatar path to the server and, on success, stores it on the current user, saves the
 * user info, schedules a sync, hides the loading view and calls onDone. Response code 0 becomes
 * Ok, codes 1403 and 14033 persist the user info under the token read before the call and then
 * fail like any other code, and a thrown exception is converted into an error result. Both failure
 * branches log the message, show it on the view and hide the loading view.
 */
package app.sync2

import app.activity.callback.DoneCallback
import app.constants.Constants
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.EditAvatarParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class AvatarUpdater(
    private val path: String,
    private val view: LoadingView,
    private val onDone: DoneCallback,
) {
    suspend fun run() {
        // Read before the request, so the 1403 and 14033 branch persists the token the call
        // started with.
        val token = UserSessionManager.currentUser.token
        val result = try {
            val api = ApiClient.retrofit.createService<EmmoDiaryApi>()
            val response = api.editUserSettingsV2(EditAvatarParams(avatar = path))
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
            WorkManagerBase.toNetworkError(e)
        }
        when (result) {
            is Ok -> {
                UserSessionManager.currentUser.avatarUrl = path
                UserSessionManager.saveUserInfo()
                UserSessionManager.scheduleSync()
                view.hideLoading()
                onDone()
            }
            is BizError -> {
                Constants.cache.v("更新头像失败: ${result.msg}")
                view.showError(result.msg)
                view.hideLoading()
            }
            is ExceptionResult -> {
                Constants.cache.v("更新头像异常: ${result.error.message}")
                view.showError(result.error.message ?: "更新失败")
                view.hideLoading()
            }
        }
    }
}
