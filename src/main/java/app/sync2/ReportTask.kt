/*
 * Submits a report on an entry for MoodViewModel, between showLoading and hideLoading. The request
 * combines the reporter, the entry id and the content with the current user's name. The response
 * code is mapped to Ok or BizError, and any thrown exception is turned into an error result by
 * toNetworkError. Each outcome is logged, and only Ok invokes onSuccess.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.diary.media.UserSessionManager
import app.holder.AppLogger
import app.net.params.EmjReportParams
import app.net.result.EmptyResult as ReportResult
import app.util2.AppUtils2
import app.world.flower.EmmoDetailActionHandler
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun MoodViewModel.reportEntry(
    reporter: String,
    emmoId: String,
    content: String,
    onSuccess: EmmoDetailActionHandler
) {
    showLoading()
    // The user name is read from the session at call time, and the last argument is passed as
    // null.
    val reportBean = EmjReportParams(reporter, emmoId, content, UserSessionManager.currentUser.userName, null)
    AppLogger.logger.v("提交举报 emmoId:${emmoId}, content:${content}")
    val token = UserSessionManager.currentUser.token
    val result: NetworkResult<ReportResult> = try {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val response = api.addInformAgainstEmj(reportBean)
        when (response.code) {
            // A null payload on code 0 is replaced by an instance made through the no-argument
            // constructor.
            0 -> Ok(response.data ?: ReportResult::class.java.newInstance(), response.msg)
            // These codes go to the session manager with the token the request used
            1403, 14033 -> {
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            }
            else -> BizError(response.code, response.msg)
        }
    } catch (e: Exception) {
        e.toNetworkError()
    }
    // The when covers all three result kinds. Unless onSuccess throws, every path ends at
    // hideLoading.
    when (result) {
        is Ok -> {
            AppLogger.logger.v("举报成功")
            onSuccess.invoke()
        }

        is BizError -> {
            AppLogger.logger.v("举报失败: ${result.msg}")
        }

        is ExceptionResult -> {
            AppLogger.logger.v("举报异常: ${result.exception.message}")
        }
    }
    hideLoading()
}
