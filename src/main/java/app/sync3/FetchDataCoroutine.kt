/*
 * Pulls diary data for the current user in one request and folds the outcome into a NetworkResult:
 * Ok on code 0, BizError on any other code, and a network error for any thrown exception.
 */
package app.sync3

import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.PullDiaryParams
import app.net.result.DiaryPullResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun fetchDataCoroutine(): NetworkResult<*> {
    val user = UserSessionManager.currentUser
    val token = user.token
    return try {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)

        val params = PullDiaryParams(AppBootstrap.getCurrentUid(), "", 8)
        val response = api.pullDiary(params, null)

        val code = response.code
        when (code) {
            0 -> {
                // A null payload is replaced by a DiaryPullResult built by reflection, so an Ok
                // never carries null data; this needs a public no-arg constructor.
                val bean = response.data ?: DiaryPullResult::class.java.newInstance()
                Ok(bean, response.msg)
            }

            1403, 14033 -> {
                // For these two codes the token read before the request is persisted, and the
                // error is still returned.
                UserSessionManager.persistUserInfo(token)
                BizError(code, response.msg)
            }

            else -> BizError(code, response.msg)
        }
    } catch (e: Exception) {
        WorkManagerBase.toNetworkError(e)
    }
}
