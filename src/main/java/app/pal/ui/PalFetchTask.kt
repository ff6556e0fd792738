/*
 * Sends a change of a world's access permission to the server. On success it publishes the updated
 * world through the view model's busyLiveData; on failure it posts an error message. A loading
 * indicator is shown first, and the finally block clears loadingFlag and hides the indicator
 * whatever the outcome.
 */
package app.pal.ui

import app.net.params.EditUserWorldParams
import app.net.result.EmptyResult
import app.net.result.PWWorld
import app.net.result.WorldAccessPermission
import emmo.diary.app.network.toNetworkError
import app.diary.media.UserSessionManager
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

internal suspend fun PalFetchTask(
    viewModel: PalViewModel,
    item: PWWorld,
    permission: WorldAccessPermission,
) {
    viewModel.showLoading()
    try {
        val response = try {
            // Read before the request, so the token belongs to the user at call time.
            val token = UserSessionManager.currentUser.token
            val api = ApiClient.createService(EmmoDiaryApi::class.java)
            val rsp = api.editUserWorldInfo(
                EditUserWorldParams(
                    worldAccessPermission = WorldAccessPermission.serializer().descriptor.getElementName(permission.ordinal)),
            )
            when (rsp.code) {
                // Code 0 is success; a null data still yields Ok, wrapped as an EmptyResult.
                0 -> rsp.data?.let { Ok(it, rsp.msg) }
                    ?: Ok(EmptyResult(), rsp.msg)

                // These codes also hand the token to the session manager before the error is reported.
                1403,
                14033,
                -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(rsp.code, rsp.msg)
                }

                else -> BizError(rsp.code, rsp.msg)
            }
        } catch (e: Exception) {
            // An exception from reading the token, building the service or making the call is
            // converted by toNetworkError, not propagated.
            e.toNetworkError()
        }
        when (response) {
            is Ok -> {
                // The new world is built from item and the requested permission, not from the
                // response body.
                viewModel.busyLiveData.value = item.withWorldAccessPermission(permission)
            }

            is BizError -> viewModel.postError(response.msg)
            is ExceptionResult -> viewModel.postError(response.exception.message)
        }
    } finally {
        viewModel.loadingFlag.value = false
        viewModel.hideLoading()
    }
}
