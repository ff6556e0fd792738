package app.sync

import emmo.diary.app.network.toNetworkError
import app.diary.media.UserSessionManager
import app.net.params.PushPalCommentDiaryParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * Posts a single comment through [EmmoDiaryApi]. Code 0 yields [Ok] (with an
 * empty result when no data came back); on 1403/14033 the current token is
 * handed to [UserSessionManager.persistUserInfo] before the [BizError] is returned.
 */
suspend inline fun networkCall(params: PushPalCommentDiaryParams): NetworkResult<*> {
    // The token is read before the request, so on 1403/14033 the one persisted is the token this
    // call was made with.
    val token = UserSessionManager.currentUser.token
    return try {
        val result = ApiClient.retrofit.create(EmmoDiaryApi::class.java).setPushDiaryGreeting(params)
        if (0 == result.code) {
            // Null data becomes a fresh EmptyResult, so Ok always carries a non-null value.
            val data = result.data ?: EmptyResult::class.java.newInstance()
            Ok(data, result.msg)
        } else {
            if (result.code == 1403 || result.code == 14033) UserSessionManager.persistUserInfo(token)
            BizError(result.code, result.msg)
        }
    } catch (e: Exception) {
        // Any thrown exception is returned as a network error result instead of propagating.
        e.toNetworkError()
    }
}
