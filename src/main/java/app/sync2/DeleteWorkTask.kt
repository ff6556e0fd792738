/*
 * Cancels the share of one work through the API while loading shows. The response code becomes Ok
 * or BizError, and any exception becomes a network error. Only Ok calls onSuccess; the other
 * outcomes are only logged.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.holder.AppLogger
import app.net.params.EmmoParams
import app.net.result.EmptyResult
import emmo.diary.app.network.toNetworkError
import app.world.flower.EmmoDetailActionHandler
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

internal suspend fun MoodViewModel.deleteWorkTask(onSuccess: EmmoDetailActionHandler, workId: String) {
    showLoading()
    // Read before the request so the same value is handed over if the server rejects the session
    val token = UserSessionManager.user.token
    val result = try {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val resp = api.cancelShare(EmmoParams(workId))
        when (resp.code) {
            // On code 0, a null data field is replaced by a new EmptyResult, so Ok always carries
            // a value.
            0 -> Ok(resp.data ?: EmptyResult::class.java.newInstance(), resp.msg)
            1403, 14033 -> {
                // Codes 1403 and 14033 pass the token read before the request to persistUserInfo
                // and still return a BizError.
                UserSessionManager.persistUserInfo(token)
                BizError(resp.code, resp.msg)
            }
            else -> BizError(resp.code, resp.msg)
        }
    } catch (e: Exception) {
        e.toNetworkError()
    }
    when (result) {
        is Ok -> onSuccess.invoke()
        is BizError -> AppLogger.v("删除作品失败: ${result.msg}")
        is ExceptionResult -> AppLogger.v("删除作品异常: ${result.e.message}")
    }
    hideLoading()
}
