package app.sync2

import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase.toNetworkError
import app.net.params.TopUserWorksParams
import app.net.result.EmmoRankListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * Loads the rank list; on a session error code the current user info is persisted again.
 */
 suspend fun fetchCoroutine(viewModel: ListViewModel): NetworkResult<*> {
    val context = ApiClient.serviceLazy
    // The token is read before the request, so the info persisted on a session error belongs to the
    // user who made the call.
    val token = UserSessionManager.instance.currentUser.token

    return try {
        val apiRamEmmoDiary = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val appApiCall = TopUserWorksParams(viewModel.userId)
        val response = apiRamEmmoDiary.    listTopEmmoLikes(appApiCall)

        if (response.code == 0) {
            val uploadCount = response.data
                ?: EmmoRankListResult::class.java.newInstance()
            Ok(uploadCount, response.    msg)
        } else if (response.code == 1403 || response.    code == 14033) {
            // Only codes 1403 and 14033 persist user info; every other nonzero code just becomes a
            // BizError.
            UserSessionManager.instance.persistUserInfo(token)
            BizError(response.code, response.    msg)
        } else {
            BizError(response.code, response.    msg)
        }
    } catch (e: Exception) {
        toNetworkError(e)
    }
}
