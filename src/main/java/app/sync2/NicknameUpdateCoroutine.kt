/*
 * Sends a nickname change and reflects the outcome in the session and the presenter. The call
 * result is folded into Ok, BizError or ExceptionResult. Only Ok writes the nickname into the
 * current user, saves and republishes that user, then calls onSuccess. Both failure branches log
 * the message, post it as an error and hide loading.
 */
package app.sync2

import app.constants.Constants
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.EditNickNameParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class NicknameUpdateCoroutine(
    private val nickname: String,
    private val presenter: PlainViewModel2,
    private val onSuccess: () -> Unit
) {

    suspend fun run() {
        // The token is read before the request, so codes 1403 and 14033 persist the value from
        // before the call.
        val userToken = UserSessionManager.getCurrentUser().token
        val result = try {
            val response = ApiClient.createService(EmmoDiaryApi::class.java)
                .modifyNicknameInfo(EditNickNameParams(nickname))
            if (response.code == 0) {
                Ok(response.data ?: EmptyResult(), response.msg)
            } else {
                if (response.code == 1403 || response.code == 14033) {
                    UserSessionManager.persistUserInfo(userToken)
                }
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }

        when (result) {
            is Ok -> {
                UserSessionManager.getCurrentUser().userName = nickname
                UserSessionManager.saveUserInfo()
                UserSessionManager.updateUser(UserSessionManager.getCurrentUser())
                // Loading is hidden before onSuccess runs, so the callback sees it cleared.
                presenter.hideLoading()
                onSuccess.invoke()
            }
            is BizError -> {
                Constants.cache.log("编辑昵称失败: ${result.msg}")
                presenter.postError(result.msg)
                presenter.hideLoading()
            }
            is ExceptionResult -> {
                Constants.cache.log("编辑昵称异常: ${result.exception.message}")
                presenter.postError(result.exception.message)
                presenter.hideLoading()
            }
        }
    }
}
