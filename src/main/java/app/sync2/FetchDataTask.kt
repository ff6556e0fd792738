/*
 * Loads the attendance list for CheckInViewModel and maps the response into a NetworkResult, which
 * is applied to rewardStatus before the week days are built. The token is read before the request,
 * so codes 1403 and 14033 pass on the token that the request actually used.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.net.result.DailyTaskModelWrapper
import app.media.util.WorkManagerBase
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun CheckInViewModel.fetchData() {
    rewardStatus.updateSelection(false)
    updateStatus()
    val token = UserSessionManager.currentUser.token
    val result: NetworkResult<DailyTaskModelWrapper> = try {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val response = api.listAttendance(BaseParams())
        when (response.code) {
            // When code 0 comes with null data, an empty instance is made by reflection through
            // the no-argument constructor.
            0 -> Ok(response.data ?: DailyTaskModelWrapper::class.java.newInstance(), response.msg)
            // These codes go to the session manager with the token the request used
            1403, 14033 -> {
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            }
            else -> BizError(response.code, response.msg)
        }
    } catch (e: Exception) {
        // Any exception, including one from creating the API, becomes an error result rather than
        // leaving the function.
        WorkManagerBase.toNetworkError(e)
    }
    SearchStateHolder.applyResponse(rewardStatus, result).also {
        updateStatus()
    }
    updateStatus()
    // Only Ok replaces claimState; error results leave its previous value.
    when (result) {
        is Ok -> claimState.value = buildWeekDays(result.data.list)
        is BizError, is ExceptionResult -> {}
    }
}
