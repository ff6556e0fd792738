/*
 * Asks the server to ignore a friend request from the given friend. It maps the reply to Ok, to
 * BizError, or to the value built from a thrown exception.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.IgnoreFriendParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok

private suspend fun FetchDiaryJob(friendId: String): Any? {
    // The token is captured before the request, so persistUserInfo receives the token that was
    // current when the call was made.
    val token = UserSessionManager.currentUser.token
    return try {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val entity = api.ignoreFriendRequestFromFriend(IgnoreFriendParams(friendId))
        if (entity.code == 0) {
            val data = entity.data
            // A success with no data still yields Ok, wrapping a new EmptyResult created by
            // reflection. Callers therefore get a non-null payload on every success.
            if (data == null) Ok(EmptyResult::class.java.newInstance(), entity.msg)
            else Ok(data, entity.msg)
        } else if (entity.code == 1403 || entity.code == 14033) {
            // Expired session: clear it before reporting the error
            UserSessionManager.persistUserInfo(token)
            BizError(entity.code, entity.msg)
        } else {
            BizError(entity.code, entity.msg)
        }
    } catch (e: Exception) {
        // Every exception from the request or from reading the reply is turned into a result value
        // instead of propagating.
        WorkManagerBase.fromException(e)
    }
}
