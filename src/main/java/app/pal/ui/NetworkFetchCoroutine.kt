/*
 * Fetches the user's pal from the API and publishes it into the view model's LiveData only when
 * the request succeeds. Code 0 maps to Ok. Codes 1403 and 14033 map to an error after the
 * session's user info is persisted, and any other code maps to an error. Thrown exceptions become
 * network errors. Error results never reach the view model.
 */
package app.pal.ui

import app.diary.media.UserSessionManager
import emmo.diary.app.network.toNetworkError
import app.net.params.BaseParams
import app.net.result.EMPal
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal suspend fun NetworkFetchCoroutine(viewModel: PalViewModel3) {
        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<*> = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val response = api.getPalInfo(BaseParams())
            when (response.code) {
                0 -> {
                    val pal = response.data
                    if (pal != null) {
                        Ok(pal, response.msg)
                    } else {
                        // A code 0 response with no payload still counts as success, and a
                        // default-constructed EMPal is published instead of null.
                        Ok(EMPal::class.java.newInstance(), response.msg)
                    }
                }
                1403, 14033 -> {
                    // For these two codes the user info for token, read before the request, is
                    // persisted before the error is returned.
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> {
                    BizError(response.code, response.msg)
                }
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
        if (result is Ok<*>) {
            // LiveData.setValue must run on the main thread, so this function has to be called
            // from a coroutine on that thread.
            viewModel.mutableLiveData.setValue(result.data)
        }
    }
