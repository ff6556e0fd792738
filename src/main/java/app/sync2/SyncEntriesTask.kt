/*
 * Fetches one entry's detail for VerificationViewModel. On success it publishes the detail to
 * diaries and merges it into the matching rows of items. The outer try/finally clears loading
 * whatever the outcome, and error results change nothing else.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.diary.media.UserSessionManager
import app.net.params.FlowerDetailParams
import app.net.result.FlowerDetailResult
import app.util2.AppUtils2
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun VerificationViewModel.syncEntries(emmoId: String) {
    try {
        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<FlowerDetailResult> = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val response = api.getFlowerDetail(FlowerDetailParams(emmoId))
            when (response.code) {
                0 -> Ok(response.data ?: FlowerDetailResult::class.java.newInstance(), response.msg)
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
        when (result) {
            is Ok -> {
                val detail = result.data
                // userId is set to emmoId so the model carries the same id that the rows are
                // matched on below.
                val model = detail.toDisplayModel().copy(userId = emmoId)
                diaries.value = model
                // A null items value is treated as empty; the mapped list then equals it, so
                // nothing is assigned and items stays null.
                val list = items.value ?: emptyList()
                // Matching rows take the new model but keep their own userName, and they keep
                // their imgProportion when the detail has none. For example, a null detail value
                // and a row value of 1.5 give 1.5.
                val updated = list.map { item ->
                    if (item.userId == emmoId) {
                        model.copy(
                            userName = item.userName,
                            imgProportion = detail.imgProportion ?: item.imgProportion
                        )
                    } else item
                }
                // Lists compare element by element with equals, so an unchanged result is not
                // reassigned.
                if (updated != list) items.value = updated
            }

            is BizError, is ExceptionResult -> {}
        }
    } finally {
        loading.value = false
    }
}
