/*
 * Sends the new motto to the server and, on success, stores it on the current user, saves and
 * republishes the user, hides the presenter's loading and then calls onSuccess. A business error
 * or an exception is logged, posted through the presenter with the server or exception message,
 * and ends the loading state, and onSuccess is not called.
 */
package app.sync2

import app.constants.Constants
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.EditMottoParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope

/**
 * Saves [motto] as the user's personal signature, as NicknameUpdateCoroutine does for the name.
 * The last argument is unused.
 */
class EditIntroCoroutine(
    private val motto: String,
    private val presenter: PlainViewModel,
    private val onSuccess: () -> Any?,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token is read before the request, so codes 1403 and 14033 persist the user info
        // under the token held before the call.
        val userToken = UserSessionManager.getCurrentUser().token
        val result = try {
            val response = ApiClient.createService(EmmoDiaryApi::class.java)
                .modifyMottoInfo(EditMottoParams(motto))
            if (response.code == 0) {
                Ok(response.data ?: EmptyResult(), response.msg)
            } else {
                if (response.code == 1403 || response.code == 14033) {
                    UserSessionManager.persistUserInfo(userToken)
                }
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            // An exception is turned into a result instead of being thrown, so the outcome is
            // handled by the same when as a server reply.
            WorkManagerBase.toNetworkError(e)
        }
        when (result) {
            is Ok -> {
                // The signature is set on the current user object first, so saveUserInfo and
                // updateUser both see the new value.
                UserSessionManager.getCurrentUser().personalSignature = motto
                UserSessionManager.saveUserInfo()
                UserSessionManager.updateUser(UserSessionManager.getCurrentUser())
                // Loading is hidden before onSuccess runs, so the callback starts with the loading
                // state already cleared.
                presenter.hideLoading()
                onSuccess.invoke()
            }
            is BizError -> {
                Constants.cache.log("编辑签名失败: ${result.msg}")
                presenter.postError(result.msg)
                presenter.hideLoading()
            }
            is ExceptionResult -> {
                Constants.cache.log("编辑签名异常: ${result.exception.message}")
                presenter.postError(result.exception.message)
                presenter.hideLoading()
            }
        }
    }
}
