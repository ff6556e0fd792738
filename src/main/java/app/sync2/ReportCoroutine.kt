/*
 * Sends a report on a diary while the detail screen shows loading. The reply's code picks the
 * path: 0 runs onDone, 1403 and 14033 store the user info again with the token, and any other code
 * or any exception is only logged.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.holder.AppLogger
import app.net.params.EmjReportParams
import app.world.flower.DiaryDetailActions
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/** Sends a report on a diary (as MoodViewModel.reportEntry does for an emmo); [onDone] runs on success only. */
class ReportCoroutine(
    private val viewModel: DiaryDetailViewModel,
    private val reporter: String,
    private val diaryId: String,
    private val content: String,
    private val onDone: DiaryDetailActions,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showLoading()
        // Read before the request, so persistUserInfo gets the token as it was when the report
        // started.
        val token = UserSessionManager.currentUser.token
        try {
            val params = EmjReportParams(reporter, diaryId, content, UserSessionManager.currentUser.userId, null)
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).addInformAgainstEmj(params)
            when (response.code) {
                0 -> onDone.invoke()
                1403, 14033 -> UserSessionManager.persistUserInfo(token)
                else -> AppLogger.logger.v("举报失败: ${response.msg}")
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope ends this coroutine instead of being logged as
            // a failed report.
            throw e
        } catch (e: Exception) {
            AppLogger.logger.v("举报异常: ${e.message}")
        }
        // Reached after success, after either listed code, after any other code and after a logged
        // exception.
        viewModel.hideLoading()
    }
}
