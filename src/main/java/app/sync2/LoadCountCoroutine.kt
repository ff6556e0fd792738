/*
 * Asks the server which users were already invited and publishes how many to countData. The reply
 * becomes Ok on code 0, BizError on other codes, and an error result on an exception. Any outcome
 * other than Ok shows a count of 0.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.BaseParams
import app.net.result.InviteUserListWrapper
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal suspend fun HomeViewModel2.loadCountCoroutine() {
    // The token is read before the request, so codes 1403 and 14033 pass the token held when the
    // call began.
    val token = UserSessionManager.currentUser.token
    val result: NetworkResult<InviteUserListWrapper> = try {
        val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).getAlreadyInvited(BaseParams())
        if (response.code == 0) {
            // A null data body still counts as success, with an empty wrapper built by reflection.
            response.data?.let { Ok(it, response.msg) } ?: Ok(InviteUserListWrapper::class.java.newInstance(), response.msg)
        } else if (response.code == 1403 || response.code == 14033) {
            UserSessionManager.persistUserInfo(token)
            BizError(response.code, response.msg)
        } else {
            BizError(response.code, response.msg)
        }
    } catch (e: Exception) {
        WorkManagerBase.toErrorResult(e)
    }
    if (result is Ok<*>) {
        val r = result.data as InviteUserListWrapper
        // The count is clamped to 0..6, so 9 invited users shows as 6.
        this.countData.setValue(r.list.size.coerceIn(0, 6))
    } else {
        this.countData.setValue(0)
    }
}
