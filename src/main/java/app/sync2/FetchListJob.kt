/*
 * Loads the activity list for DiaryListViewModel from the listActivities endpoint and turns the
 * response, or any thrown exception, into Ok, BizError or ExceptionResult. It then stores the
 * resulting list in allActivities and rebuilds the displayed list.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

suspend fun DiaryListViewModel.fetchList() {
    val stateManager = ApiClient.serviceLazy
    val token = UserSessionManager.getInstance().currentUser.token
    val result = try {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val resp = api.listActivities(BaseParams())
        when (resp.code) {
            // A success with null data counts as an empty list.
            0 -> Ok(resp.data ?: emptyList(), resp.msg)
            // For codes 1403 and 14033, session info for the token read before the request is
            // persisted, and the call still fails.
            1403, 14033 -> {
                UserSessionManager.getInstance()
                    .persistUserInfo(token)
                BizError(resp.code, resp.msg)
            }

            else -> BizError(resp.code, resp.msg)
        }
    } catch (e: Exception) {
        e.toNetworkError()
    }
    // Either failure kind replaces the list with an empty one, so earlier results are not kept.
    allActivities = when (result) {
        is Ok -> result.data
        is BizError -> emptyList()
        is ExceptionResult -> emptyList()
    }
    rebuildActivityList()
}
