/*
 * Fetches the daily task status and publishes it to the owner's mutableSyncResult. The response is
 * first folded into a NetworkResult: code 0 gives Ok, with an empty DailyTaskState when data is
 * null, other codes give BizError, and a thrown exception becomes a network error result. Any
 * failure publishes DailyTaskState(1, 1) instead.
 */
package app.sync2

import app.net.params.BaseParams
import app.net.result.DailyTaskState
import app.media.util.WorkManagerBase
import app.diary.media.UserSessionManager
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class FetchResultCoroutine2(private val owner: DiaryViewModel) {

    suspend fun run() {
        val userToken = UserSessionManager.getCurrentUser().token
        val result = try {
            val response = ApiClient.createService(EmmoDiaryApi::class.java)
                .getDailyTaskStatus(BaseParams())
            if (response.code == 0) {
                val data = response.data ?: DailyTaskState()
                Ok(data, response.msg)
            } else {
                // For these two codes, the token read before the call is persisted again.
                if (response.code == 1403 || response.code == 14033) {
                    UserSessionManager.persistUserInfo(userToken)
                }
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }

        when (result) {
            is Ok -> owner.mutableSyncResult.value = result.data
            is BizError, is ExceptionResult ->
                owner.mutableSyncResult.value = DailyTaskState(1, 1)
        }
    }
}
